/*
 * Before drawing, every set is filtered to the entries whose e.c() is above 0. If none are left,
 * the set is not drawn at all. If all of them are kept, the original set is drawn unchanged.
 * Otherwise a new set holds only the kept entries and is drawn in their place, so values 0, 55, 0,
 * 54.5 draw one segment from 55 to 54.5.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Weight line: only recorded weights (above 0) are drawn, so days without a record leave no dip to
 * zero in the line.
 */
public class WeightLineChartRenderer extends LineChartRenderer {

    public WeightLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, LineDataSet set, Transformer trans) {
        List<Entry> recorded = new ArrayList<>();
        for (Entry e : set.getEntries()) {
            if (e.c() > 0f) {
                recorded.add(e);
            }
        }
        // An all-zero set draws nothing, not even circles or fill.
        if (recorded.isEmpty()) {
            return;
        }
        // When the kept count equals set.H0(), the set is drawn as it is, without building a copy.
        if (recorded.size() == set.H0()) {
            super.drawDataSet(c, set, trans);
            return;
        }
        // The copy shares the same Entry objects. It takes its mode and fill drawable, and the
        // original's colour, line width, circle settings and value and fill flags are handed to
        // it, so the filtered line looks like the unfiltered one.
        LineDataSet shown = new LineDataSet(recorded, set.getLabel());
        shown.setMode(set.getMode());
        shown.T0(set.getColor());
        shown.l1(set.getLineWidth());
        shown.i1(set.getCircleRadius());
        shown.o1(set.getCircleHoleRadius());
        shown.n1(set.getCircleColor());
        shown.p1(set.isDrawCircleHoleEnabled());
        shown.q1(set.isDrawCirclesEnabled());
        shown.F0(set.isDrawValuesEnabled());
        shown.j1(set.isDrawFilledEnabled());
        shown.setFillDrawable(set.getFillDrawable());
        super.drawDataSet(c, shown, trans);
    }
}
