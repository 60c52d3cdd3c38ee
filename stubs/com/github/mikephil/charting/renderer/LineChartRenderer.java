// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the visible line data sets: fill, line (straight or cubic), circles and values. */
public class LineChartRenderer {
    protected final LineChart chart;
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    protected final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        LineData data = chart.getLineData();
        if (data == null) {
            return;
        }
        // Every set is mapped with the left-axis transformer, unlike MPAndroidChart, which takes
        // each set's own axis dependency.
        Transformer trans = chart.a(YAxis.AxisDependency.LEFT);
        for (LineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.H0() > 0) {
                drawDataSet(c, set, trans);
            }
        }
    }

    protected float[] pixels(LineDataSet set, Transformer trans) {
        float[] pts = new float[set.H0() * 2];
        for (int i = 0; i < set.H0(); i++) {
            Entry e = set.O(i);
            pts[i * 2] = e.f();
            pts[i * 2 + 1] = e.c() * animator.b();
        }
        trans.k(pts);
        return pts;
    }

    protected Path linePath(LineDataSet set, float[] pts) {
        Path path = new Path();
        int n = pts.length / 2;
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < n; i++) {
            float x = pts[i * 2];
            float y = pts[i * 2 + 1];
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float px = pts[(i - 1) * 2];
                float py = pts[(i - 1) * 2 + 1];
                float mx = (px + x) / 2f;
                path.cubicTo(mx, py, mx, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, pts[(i - 1) * 2 + 1]);
                path.lineTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    protected void drawDataSet(Canvas c, LineDataSet set, Transformer trans) {
        float[] pts = pixels(set, trans);
        int n = pts.length / 2;
        Path path = linePath(set, pts);
        int save = c.save();
        c.clipRect(viewPortHandler.getContentRect());
        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(path);
            fill.lineTo(pts[(n - 1) * 2], viewPortHandler.f());
            fill.lineTo(pts[0], viewPortHandler.f());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            int fillSave = c.save();
            c.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds(new Rect((int) pts[0], (int) viewPortHandler.j(), (int) pts[(n - 1) * 2], (int) viewPortHandler.f()));
                drawable.draw(c);
            } else {
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setColor(set.getColor());
                // Fill alpha is fixed at 85 here, unlike MPAndroidChart, which uses the set's fill
                // alpha (85 by default).
                renderPaint.setAlpha(85);
                c.drawPath(fill, renderPaint);
            }
            c.restoreToCount(fillSave);
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setAlpha(255);
        renderPaint.setColor(set.getColor());
        renderPaint.setStrokeWidth(Utils.e(set.getLineWidth()));
        if (n > 1) {
            c.drawPath(path, renderPaint);
        }
        c.restoreToCount(save);
        if (set.isDrawCirclesEnabled()) {
            renderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                float x = pts[i * 2];
                float y = pts[i * 2 + 1];
                if (!viewPortHandler.B(x) || !viewPortHandler.C(x)) {
                    continue;
                }
                renderPaint.setColor(set.getCircleColor());
                c.drawCircle(x, y, Utils.e(set.getCircleRadius()), renderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // Holes are always white here, unlike MPAndroidChart, which uses the set's
                    // circle hole colour.
                    renderPaint.setColor(android.graphics.Color.WHITE);
                    c.drawCircle(x, y, Utils.e(set.getCircleHoleRadius()), renderPaint);
                }
            }
        }
        if (set.isDrawValuesEnabled()) {
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(Utils.e(set.getValueTextSize()));
            for (int i = 0; i < n; i++) {
                float x = pts[i * 2];
                if (viewPortHandler.B(x) && viewPortHandler.C(x)) {
                    // Values are printed with String.valueOf, unlike MPAndroidChart, which formats
                    // them with the set's value formatter.
                    c.drawText(String.valueOf(set.O(i).c()), x, pts[i * 2 + 1] - Utils.e(6f), valuePaint);
                }
            }
        }
    }

    /** The highlight lines through the value's point, in its data set's highlight colour. */
    public void drawHighlighted(Canvas c, LineDataSet set, Entry entry) {
        Transformer trans = chart.a(YAxis.AxisDependency.LEFT);
        MPPointD p = trans.e(entry.f(), entry.c() * animator.b());
        highlightPaint.setColor(set.getHighLightColor());
        // Width is fixed at 1 dp and the vertical line is always drawn, unlike MPAndroidChart,
        // which uses the set's highlight line width and vertical indicator flag.
        highlightPaint.setStrokeWidth(Utils.e(1f));
        c.drawLine((float) p.j, viewPortHandler.j(), (float) p.j, viewPortHandler.f(), highlightPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(viewPortHandler.contentLeft(), (float) p.k, viewPortHandler.contentRight(), (float) p.k, highlightPaint);
        }
    }
}
