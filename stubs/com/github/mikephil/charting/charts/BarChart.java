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
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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
        return false;
    }

    private float yMax() {
        float max = data.getYMax();
        return max <= 0f ? 1f : max;
    }

    private void prepare() {
        float base = Utils.e(10f);
        float labelWidth = labelPaint.measureText(String.valueOf((long) Math.ceil(yMax())));
        viewPortHandler.setChartDimens(getWidth(), getHeight(), base + labelWidth + extraLeft,
                base + extraTop, base + extraRight, base + extraBottom);
        float half = data.u() / 2f;
        float xMin = data.getXMin() - half;
        float xMax = data.getXMax() + half;
        float yMin = Math.min(0f, data.getYMin());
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
        // value axis with labels at 0, half and the top
        canvas.drawLine(left, top, left, bottom, axisPaint);
        float max = yMax();
        for (int n = 0; n <= 2; n++) {
            float value = max * n / 2f;
            float y = (float) transformer.e(0f, value).k;
            String label = value == (long) value ? String.valueOf((long) value)
                    : String.format(java.util.Locale.US, "%.1f", value);
            canvas.drawText(label, left - Utils.e(4f), y + Utils.e(3f), labelPaint);
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        renderer.drawData(canvas);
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
