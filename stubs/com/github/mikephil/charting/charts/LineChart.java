// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Line chart: the data sets over x, a value axis on the left, x labels, limit lines, a visible x
 * window that can be zoomed (a0), moved (X, F) and dragged, and a tapped or set highlight with the
 * marker view.
 */
public class LineChart extends View {
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ArrayList<Runnable> jobs = new ArrayList<>();
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineChartRenderer renderer;
    private XAxisRenderer xAxisRenderer;
    private YAxisRenderer leftAxisRenderer;
    private LineData data;
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground;
    /**
     * Never read in this stub, so a double tap does not zoom. The library zooms in on a double tap
     * when this is on.
     */
    private boolean doubleTapToZoom = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float scaleX = 1f;
    private float lowX;
    private Highlight highlighted;
    private float lastTouchX;
    private boolean dragged;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        renderer = new LineChartRenderer(this, animator, viewPortHandler);
        xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
        leftAxisRenderer = new YAxisRenderer(viewPortHandler, axisLeft, transformer);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        textPaint.setColor(Color.rgb(247, 189, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.e(12f));
    }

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

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        clampWindow();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    /** The pending view jobs (moves asked for before the chart had its size). */
    public ArrayList<Runnable> getJobs() {
        return jobs;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public LineChartRenderer getRenderer() {
        return renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        leftAxisRenderer = renderer;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** getTransformer */
    public Transformer a(YAxis.AxisDependency axis) {
        return transformer;
    }

    private float fullRange() {
        return data == null ? 1f : Math.max(1f, data.getXMax() - data.getXMin());
    }

    public float getVisibleXRange() {
        return fullRange() / scaleX;
    }

    public float getLowestVisibleX() {
        return lowX;
    }

    public float getHighestVisibleX() {
        return lowX + getVisibleXRange();
    }

    private void clampWindow() {
        if (data == null) {
            lowX = 0f;
            return;
        }
        float min = data.getXMin();
        float max = data.getXMax() - getVisibleXRange();
        lowX = Math.max(min, Math.min(lowX, Math.max(min, max)));
    }

    /** fitScreen: the whole x range visible again */
    public void H() {
        scaleX = 1f;
        lowX = data == null ? 0f : data.getXMin();
        invalidate();
    }

    /** clear: no data, no highlight */
    public void h() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** zoom by the factors, keeping x in view */
    public void a0(float scaleX, float scaleY, float x, float y) {
        // Only x is zoomed here: scaleY, y and the scaleYEnabled switch are ignored. The library
        // scales the y axis as well.
        if (scaleXEnabled && scaleX > 0f) {
            this.scaleX = Math.max(1f, this.scaleX * scaleX);
        }
        lowX = x - getVisibleXRange() / 2f;
        clampWindow();
        invalidate();
    }

    /** moveViewToX: x becomes the left edge of the window */
    public void X(float x) {
        lowX = x;
        clampWindow();
        invalidate();
    }

    /** centerViewTo */
    public void F(float x, float y, YAxis.AxisDependency axis) {
        if (getWidth() == 0) {
            jobs.add(MoveViewJob.b(viewPortHandler, x - getVisibleXRange() / 2f, y, transformer, this));
            return;
        }
        X(x - getVisibleXRange() / 2f);
    }

    /** highlightValue(x, dataSetIndex) */
    public void p(float x, int dataSetIndex) {
        highlighted = data == null || data.e(dataSetIndex) == null ? null : new Highlight(x, dataSetIndex, -1);
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Runnable job : new ArrayList<>(jobs)) {
            job.run();
            if (job instanceof MoveViewJob) {
                MoveViewJob.c((MoveViewJob) job);
            }
        }
        jobs.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                if (Math.abs(dx) > Utils.e(4f)) {
                    dragged = true;
                    float perPx = getVisibleXRange() / Math.max(1f, viewPortHandler.getContentRect().width());
                    lowX -= dx * perPx;
                    clampWindow();
                    lastTouchX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && data.f() > 0) {
                    float perPx = getVisibleXRange() / Math.max(1f, viewPortHandler.getContentRect().width());
                    float x = lowX + (event.getX() - viewPortHandler.contentLeft()) * perPx;
                    // Only the first data set is searched. The library picks the closest entry
                    // across all visible data sets.
                    LineDataSet set = data.getDataSets().get(0);
                    Entry e = set.entryNearest(x);
                    highlighted = e == null ? null : new Highlight(e.f(), 0, -1);
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Without a custom minimum this takes the bare data minimum, and yMax likewise the bare
     * maximum. The library's YAxis also adds a default 10 percent of space below and above the
     * data.
     */
    private float yMin() {
        if (axisLeft.isAxisMinCustom()) {
            return axisLeft.H;
        }
        float v = Float.MAX_VALUE;
        for (LineDataSet s : data.getDataSets()) {
            for (Entry e : s.getEntries()) {
                v = Math.min(v, e.c());
            }
        }
        return v == Float.MAX_VALUE ? 0f : v;
    }

    private float yMax() {
        if (axisLeft.isAxisMaxCustom()) {
            return axisLeft.G;
        }
        float v = -Float.MAX_VALUE;
        for (LineDataSet s : data.getDataSets()) {
            for (Entry e : s.getEntries()) {
                v = Math.max(v, e.c());
            }
        }
        return v == -Float.MAX_VALUE ? 1f : v;
    }

    private String yLabel(float value) {
        ValueFormatter f = axisLeft.getValueFormatter();
        return f != null ? f.getFormattedValue(value) : new ValueFormatter().getFormattedValue(value);
    }

    /**
     * Neither the legend, the description nor the right axis is drawn here, although the library
     * draws all three by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.f() == 0 || getWidth() == 0 || getHeight() == 0) {
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float min = yMin();
        float max = yMax();
        if (max <= min) {
            max = min + 1f;
        }
        Paint labelMeasure = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelMeasure.setTextSize(Utils.e(axisLeft.getTextSize()));
        float labelWidth = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                ? Math.max(Utils.e(axisLeft.getMinWidth()), labelMeasure.measureText(yLabel(max)) + Utils.e(axisLeft.getXOffset())) : 0f;
        float xLabelHeight = Utils.e(xAxis.getTextSize()) + Utils.e(6f);
        boolean top = xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM && xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM_INSIDE;
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float base = Utils.e(8f);
        viewPortHandler.setChartDimens(getWidth(), getHeight(), base + labelWidth,
                base + (top ? xLabelHeight : 0f), base, base + (bottom ? xLabelHeight : 0f));
        transformer.prepare(lowX, getVisibleXRange(), min, max - min, false);

        if (drawGridBackground) {
            canvas.drawRect(viewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        leftAxisRenderer.computeAxis(min, max);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            linePaint.setColor(axisLeft.getGridColor());
            linePaint.setStrokeWidth(Utils.e(0.5f));
            for (int i = 0; i < axisLeft.entryCount; i++) {
                float y = (float) transformer.e(lowX, axisLeft.entries[i]).k;
                canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, linePaint);
            }
        }
        xAxisRenderer.renderGridLines(canvas, lowX, getHighestVisibleX());
        leftAxisRenderer.renderAxisLine(canvas);
        xAxisRenderer.renderAxisLine(canvas);
        // Limit lines are always drawn before the data, whatever axisLeft's
        // drawLimitLinesBehindData says. The library draws them over the data unless that switch
        // is on.
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = (float) transformer.e(lowX, l.getLimit()).k;
            linePaint.setColor(l.getLineColor());
            linePaint.setStrokeWidth(Utils.e(l.getLineWidth()));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, linePaint);
            linePaint.setPathEffect(null);
        }
        renderer.drawData(canvas);
        leftAxisRenderer.renderAxisLabels(canvas);
        xAxisRenderer.renderAxisLabels(canvas, lowX, getHighestVisibleX());
        if (highlighted != null) {
            LineDataSet set = data.getDataSets().size() > highlighted.d() ? data.getDataSets().get(highlighted.d()) : null;
            Entry entry = set == null ? null : set.entryNearest(highlighted.h());
            if (entry != null) {
                renderer.drawHighlighted(canvas, set, entry);
                if (marker != null) {
                    float x = (float) transformer.e(entry.f(), entry.c()).j;
                    float y = (float) transformer.e(entry.f(), entry.c()).k;
                    marker.a(entry, highlighted);
                    marker.b(canvas, x, y);
                }
            }
        }
    }

    public void highlightValue(float x, int dataSetIndex) {
        p(x, dataSetIndex);
    }
}
