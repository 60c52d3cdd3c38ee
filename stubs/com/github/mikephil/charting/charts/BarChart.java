// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import android.graphics.DashPathEffect;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A bar chart view: axes with a few value labels, the bars, the highlight and the marker. */
public class BarChart extends View implements BarDataProvider {
    private BarData data;
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private BarChartRenderer renderer;
    private MarkerView marker;
    private Highlight[] highlighted;
    private boolean drawBarShadow;
    private boolean highlightFullBar;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private OnChartValueSelectedListener selectionListener;
    private boolean pinchZoom;
    /**
     * setPinchZoom and setScaleEnabled only store a flag that nothing here reads, so this stub
     * never zooms, unlike the library chart.
     */
    private boolean scaleEnabled = true;
    private boolean drawValueAboveBar = true;
    private boolean highlightPerDragEnabled = true;
    /**
     * This stub stores this limit but never applies it and never scrolls, unlike the library,
     * which limits the visible x range.
     */
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * This stub never reads this flag and draws no value labels, unlike the library, which places
     * them above or inside the bars.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** A tap selects the bar under it (in the last data set) and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.f() == 0 || event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        prepare();
        int setIndex = data.f() - 1;
        IBarDataSet set = data.e(setIndex);
        BarEntry best = null;
        float bestDist = Float.MAX_VALUE;
        for (int n = 0; n < set.H0(); n++) {
            BarEntry e = set.O(n);
            float dist = Math.abs((float) transformer.e(e.f(), 0f).j - event.getX());
            if (dist < bestDist) {
                bestDist = dist;
                best = e;
            }
        }
        if (best == null) {
            highlighted = null;
            if (selectionListener != null) {
                selectionListener.b();
            }
        } else {
            Highlight h = new Highlight(best.f(), best.c(), setIndex, -1);
            highlighted = new Highlight[] {h};
            if (selectionListener != null) {
                selectionListener.a(best, h);
            }
        }
        invalidate();
        return true;
    }

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        renderer = new BarChartRenderer(this, animator, viewPortHandler);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(Utils.e(1f));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(Utils.e(10f));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        if (renderer != null) {
            renderer.initBuffers();
        }
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public BarChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
        if (data != null) {
            renderer.initBuffers();
        }
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /** setExtraOffsets, in dp */
    public void y(float left, float top, float right, float bottom) {
        extraLeft = Utils.e(left);
        extraTop = Utils.e(top);
        extraRight = Utils.e(right);
        extraBottom = Utils.e(bottom);
        invalidate();
    }

    /** highlightValue(x, dataSetIndex) */
    public void p(float x, int dataSetIndex) {
        // Unlike the library's highlightValue(x, dataSetIndex), this stub does not call the
        // selection listener.
        if (data == null || data.e(dataSetIndex) == null) {
            highlighted = null;
        } else {
            highlighted = new Highlight[] {new Highlight(x, dataSetIndex, -1)};
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    @Override
    public Transformer a(YAxis.AxisDependency axis) {
        // This stub returns one transformer for both axes; the library keeps a separate one for
        // each axis.
        return transformer;
    }

    @Override
    public boolean d() {
        return highlightFullBar;
    }

    @Override
    public boolean b() {
        return drawBarShadow;
    }

    @Override
    public boolean e(YAxis.AxisDependency axis) {
        // This stub always reports the axis as not inverted, whereas the library returns the
        // axis's own inverted setting.
        return false;
    }

    private float yMax() {
        if (axisLeft.isAxisMaxCustom()) {
            return axisLeft.G;
        }
        float max = data.getYMax();
        for (LimitLine l : axisLeft.getLimitLines()) {
            max = Math.max(max, l.getLimit());
        }
        max = max * (1f + axisLeft.getSpaceTop() / 100f);
        max = Math.max(max, axisLeft.G);
        return max <= 0f ? 1f : max;
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = (float) transformer.e(0f, l.getLimit()).k;
            linePaint.setColor(l.getLineColor());
            linePaint.setStrokeWidth(Utils.e(l.getLineWidth()));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y,
                    linePaint);
        }
    }

    private void prepare() {
        float base = Utils.e(10f);
        float labelWidth = !axisLeft.isEnabled() || !axisLeft.isDrawLabelsEnabled() ? 0f
                : labelPaint.measureText(String.valueOf((long) Math.ceil(yMax())));
        viewPortHandler.setChartDimens(getWidth(), getHeight(), base + labelWidth + extraLeft,
                base + extraTop, base + extraRight, base + extraBottom);
        float half = data.u() / 2f;
        float xMin = data.getXMin() - half;
        float xMax = data.getXMax() + half;
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.H : Math.min(0f, data.getYMin());
        transformer.prepare(xMin, xMax - xMin, yMin, yMax() - yMin, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        prepare();
        float left = viewPortHandler.contentLeft();
        float right = viewPortHandler.contentRight();
        float top = viewPortHandler.j();
        float bottom = viewPortHandler.f();
        // value axis with its labels, then the x axis line
        float max = yMax();
        float min = axisLeft.isAxisMinCustom() ? axisLeft.H : Math.min(0f, data.getYMin());
        int count = axisLeft.getLabelCount();
        axisPaint.setColor(axisLeft.getAxisLineColor());
        axisPaint.setStrokeWidth(Utils.e(axisLeft.getAxisLineWidth()));
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        for (int n = 0; n < count && axisLeft.isEnabled(); n++) {
            // This stub splits the range into even steps, unlike the library, which computes
            // rounded label intervals.
            float value = min + (max - min) * n / (count - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                float gy = (float) transformer.e(0f, value).k;
                linePaint.setColor(Color.LTGRAY);
                linePaint.setStrokeWidth(Utils.e(0.5f));
                linePaint.setStyle(Paint.Style.STROKE);
                float[] dash = axisLeft.getGridDash();
                linePaint.setPathEffect(dash == null ? null
                        : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
                canvas.drawLine(left, gy, right, gy, linePaint);
            }
            if (!axisLeft.isDrawLabelsEnabled()) {
                continue;
            }
            float y = (float) transformer.e(0f, value).k;
            String label = value == (long) value ? String.valueOf((long) value)
                    : String.format(java.util.Locale.US, "%.1f", value);
            canvas.drawText(label, left - Utils.e(4f), y + Utils.e(3f), labelPaint);
        }
        // This stub draws no x-axis labels, no right axis, no legend and no description, all of
        // which the library chart draws.
        axisPaint.setColor(xAxis.getAxisLineColor());
        axisPaint.setStrokeWidth(Utils.e(xAxis.getAxisLineWidth()));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        }

        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        renderer.drawData(canvas);
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        renderer.e(canvas);
        if (highlighted != null) {
            renderer.d(canvas, highlighted);
            if (marker != null) {
                for (Highlight h : highlighted) {
                    IBarDataSet set = data.e(h.d());
                    BarEntry entry = set == null ? null : set.t(h.h(), Float.NaN);
                    if (entry == null) {
                        continue;
                    }
                    float x = (float) transformer.e(entry.f(), entry.c()).j;
                    float y = (float) transformer.e(entry.f(), entry.c()).k;
                    marker.a(entry, h);
                    marker.b(canvas, x, y);
                }
            }
        }
    }
}
