/*
 * Chart marker that shows the highlighted entry's value as text and sits centred just above the
 * touched point.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

public class ChartMarkerView extends BaseMarkerView {
    private final TextView valueText;


    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        valueText = findViewById(R.id.value_text);
    }

    @Override
    public void refreshContent(Entry e, ChartHighlight highlight) {
        // Candle entries show the value read through h and other entries the value read through c.
        // Both go through WeightUnitUtils.round with 1 before being turned into text.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            valueText.setText("" + WeightUnitUtils.round(1, ce.h()));
        } else {
            valueText.setText("" +  WeightUnitUtils.round(1, e.c()));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public OffsetPoint getOffset() {
        // For a marker 200 px wide and 80 px tall, with 10 dp equal to 20 px, the offset is (-100,
        // -100): centred on the point, with its bottom edge 10 dp above it.
        return new OffsetPoint(-(getWidth() / 2), -getHeight() - ChartUtils.dpToPx(10.0f));
    }
}
