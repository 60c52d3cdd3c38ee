// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A view drawn over the chart at the selected value. */
public class MarkerView extends RelativeLayout {
    private BarChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /**
     * Only a BarChart fits here, unlike the library, which takes any chart. With a LineChart none
     * is set, so c keeps the marker off only the left and top edges.
     */
    public void setChartView(BarChart chart) {
        chartView = chart;
    }

    public BarChart getChartView() {
        return chartView;
    }

    public MPPointF getOffset() {
        return new MPPointF();
    }

    /** getOffsetForDrawingAtPoint: the offset, moved so the marker stays inside the chart */
    public MPPointF c(float posX, float posY) {
        MPPointF offset = getOffset();
        MPPointF out = new MPPointF(offset.j, offset.k);
        BarChart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posX + out.j < 0) {
            out.j = -posX;
        } else if (chart != null && posX + width + out.j > chart.getWidth()) {
            out.j = chart.getWidth() - posX - width;
        }
        if (posY + out.k < 0) {
            out.k = -posY;
        } else if (chart != null && posY + height + out.k > chart.getHeight()) {
            out.k = chart.getHeight() - posY - height;
        }
        return out;
    }

    /** refreshContent */
    public void a(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** draw at a point */
    public void b(Canvas canvas, float posX, float posY) {
        MPPointF offset = c(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.j, posY + offset.k);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
