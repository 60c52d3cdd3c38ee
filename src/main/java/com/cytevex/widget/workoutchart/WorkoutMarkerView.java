/*
 * Chart marker that shows the highlighted entry's value in one text view and places it above the
 * taller of two sets' entries at that x. The refresh step stores the entry and sets the text, and
 * the draw step reads that stored entry, so refresh must run first for each highlight. It reads
 * data at index 0 and 1 as HighlightBarDataSet, so the chart needs at least two such sets.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import unnamed.NumberUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.components.MarkerView;

public class WorkoutMarkerView extends MarkerView {

    private TextView valueText;
    private Entry selectedEntry;

    public WorkoutMarkerView(Context context) {

        super(context, R.layout.workout_marker_view);

        selectedEntry = null;
        valueText = findViewById(R.id.tvContent);
    }

    @Override
    public void a(Entry e, Highlight highlight) {

        this.selectedEntry = e;

        // Both branches set bold text and the same color; only the size differs, 14 without
        // highlight coloring and 16 with it.
        HighlightBarDataSet set = (HighlightBarDataSet) getChartView().getData().e(
                1);
        if (!set.isUseHighlightColor()) {
            valueText.setTextSize(14f);
            valueText.setTypeface(
                    Typeface.defaultFromStyle(Typeface.BOLD));
            valueText.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.daily_chart_main_color));
        } else {
            valueText.setTextSize(16f);
            valueText.setTypeface(
                    Typeface.defaultFromStyle(Typeface.BOLD));
            valueText.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.daily_chart_main_color));
        }

        float val = e.c();
        String formValue;
        // Any nonzero value below 1, such as 0.4 or a negative value, shows as "<1"; values of 1
        // or more are formatted with zero decimals.
        if (val == 0.f) {
            formValue = "0";
        } else if (val < 1f) {
            formValue = "<1";
        } else {
            formValue = NumberUtils.formatValue(val, 0);
        }

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            valueText
                    .setText(formValue + "");
        } else {

            valueText.setText(formValue + "");
        }

        if (TextUtils.isEmpty(valueText.getText())) {
            valueText.setVisibility(View.GONE);
        } else {
            valueText.setVisibility(View.VISIBLE);
        }

        super.a(e, highlight);
    }

    @Override
    public void b(Canvas canvas, float posX, float posY) {

        MPPointF offset = c(posX, posY);

        int saveId = canvas.save();

        BarChart chart = (BarChart) getChartView();
        Transformer trans = chart
                .a(YAxis.AxisDependency.LEFT);

        // Takes set 0's entry at the selected x; when its c() is not greater than the selected
        // entry's, the selected entry is kept, so the marker anchors to the higher of the two.
        Entry entry = ((HighlightBarDataSet) chart.getData().e(0))
                .t(selectedEntry.f(), 0.f);

        if (!(entry.c() > selectedEntry.c())) {
            entry = selectedEntry;
        }

        MPPointD pt = entry != null ?
                trans.e(entry.f(), entry.c()) :
                MPPointD.b(0d, 0d);

        // Horizontal position follows posX, while vertical position follows the chosen entry's
        // transformed point, each plus the offset.
        canvas.translate(posX + offset.j, ((float) pt.k) + offset.k);
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffset() {

        // Centres the marker horizontally and lifts it by its own height plus a 5-unit gap above
        // the anchor point.
        return new MPPointF(-(getWidth() / 2f), -getHeight() - Utils.e(5f));
    }
}
