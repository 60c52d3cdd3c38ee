/*
 * The marker_content text view is found once, in the constructor. Each call of a() writes the
 * value of e.c() there, with one decimal in the device locale (58.26 shows as "58.3", or "58,3"
 * where a comma is the decimal sign), before MarkerView's own a() runs. A missing text view or a
 * null entry leaves the text as it was.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * The bubble over a selected weight point: the weight with one decimal.
 */
public class ChartMarker extends MarkerView {
    private final TextView contentText;

    public ChartMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.marker_content);
    }

    @Override
    public void a(Entry e, Highlight highlight) {
        if (contentText != null && e != null) {
            contentText.setText(String.format(Locale.getDefault(), "%.1f", e.c()));
        }
        super.a(e, highlight);
    }
}
