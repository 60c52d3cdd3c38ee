// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis: its line, grid lines and the labels of the visible x values. */
public class XAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final XAxis axis;
    protected final Transformer trans;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.axis = xAxis;
        this.trans = trans;
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected String label(float value) {
        ValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value) : new ValueFormatter().getFormattedValue(value);
    }

    /** The labels at every granularity step from min to max, thinned so that they do not overlap. */
    public void renderAxisLabels(Canvas c, float min, float max) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(Utils.e(axis.getTextSize()));
        if (axis.getTypeface() != null) {
            labelPaint.setTypeface(axis.getTypeface());
        }
        // Labels sit at granularity steps thinned against overlap, unlike MPAndroidChart, which
        // draws the axis entries computed beforehand.
        float step = axis.getGranularity();
        float start = (float) Math.ceil(min / step) * step;
        float unitPx = (float) (trans.e(start + step, 0f).j - trans.e(start, 0f).j);
        float widest = labelPaint.measureText(label(start)) + Utils.e(6f);
        int skip = unitPx <= 0 ? 1 : Math.max(1, (int) Math.ceil(widest / unitPx));
        boolean top = axis.getPosition() == XAxis.XAxisPosition.TOP || axis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? viewPortHandler.j() - Utils.e(4f) : viewPortHandler.f() + labelPaint.getTextSize() + Utils.e(2f);
        for (float v = start; v <= max; v += step * skip) {
            MPPointD p = trans.e(v, 0f);
            if (viewPortHandler.B((float) p.j) && viewPortHandler.C((float) p.j)) {
                c.drawText(label(v), (float) p.j, y, labelPaint);
            }
        }
    }

    public void renderGridLines(Canvas c, float min, float max) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        linePaint.setColor(axis.getGridColor());
        // Fixed at 0.5 dp here, unlike MPAndroidChart, which uses the axis grid line width.
        linePaint.setStrokeWidth(Utils.e(0.5f));
        float step = axis.getGranularity();
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            float x = (float) trans.e(v, 0f).j;
            c.drawLine(x, viewPortHandler.j(), x, viewPortHandler.f(), linePaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) {
            return;
        }
        linePaint.setColor(axis.getAxisLineColor());
        linePaint.setStrokeWidth(Utils.e(axis.getAxisLineWidth()));
        // Always at the bottom here, unlike MPAndroidChart, which draws it at the top for top
        // positions.
        c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.f(), viewPortHandler.contentRight(), viewPortHandler.f(), linePaint);
    }
}
