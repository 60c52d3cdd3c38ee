// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a value axis: its line and its labels. */
public class YAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final YAxis axis;
    protected final Transformer trans;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.axis = yAxis;
        this.trans = trans;
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(Utils.e(10f));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        axisLinePaint.setColor(Color.GRAY);
    }

    /** computeAxis: the label values between min and max */
    public void computeAxis(float min, float max) {
        axis.computeEntries(min, max);
    }

    /** renderAxisLabels: left of the content area, each at its value's height */
    public void renderAxisLabels(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = new float[axis.entryCount * 2];
        for (int i = 0; i < axis.entryCount; i++) {
            MPPointD p = trans.e(0f, axis.entries[i]);
            positions[i * 2] = (float) p.j;
            positions[i * 2 + 1] = (float) p.k;
        }
        float offset = Utils.a(labelPaint, "A") / 2.5f;
        float xPos = axis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? viewPortHandler.contentLeft() - Utils.e(5f)
                : viewPortHandler.contentRight() + Utils.e(5f);
        labelPaint.setTextAlign(axis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? Paint.Align.RIGHT : Paint.Align.LEFT);
        drawLabels(c, xPos, positions, offset);
    }

    /** renderAxisLine */
    public void renderAxisLine(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(axis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(Utils.e(axis.getAxisLineWidth()));
        float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? viewPortHandler.contentLeft() : viewPortHandler.contentRight();
        c.drawLine(x, viewPortHandler.j(), x, viewPortHandler.f(), axisLinePaint);
    }

    /** drawYLabels: every label at x pos, y from positions (x, y pairs) plus offset */
    protected void drawLabels(Canvas c, float pos, float[] positions, float offset) {
        final int from = axis.isDrawBottomLabelEnabled() ? 0 : 1;
        final int to = axis.isDrawTopLabelEnabled() ? axis.entryCount : axis.entryCount - 1;
        for (int i = from; i < to; i++) {
            c.drawText(axis.getFormattedLabel(i), pos, positions[i * 2 + 1] + offset, labelPaint);
        }
    }
}
