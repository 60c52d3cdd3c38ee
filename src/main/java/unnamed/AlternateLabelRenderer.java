/*
 * Extends the chart library's Y axis renderer so that it draws only every second label. The axis's
 * top and bottom label flags still apply.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AlternateLabelRenderer extends YAxisRenderer {

    public AlternateLabelRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /**
     * draws every second y-label on the specified x-position
     */
    @Override
    protected void drawLabels(Canvas c, float pos, float[] positions, float offset) {
        // With the bottom label off, the loop starts at entry 1. With the top label off, it stops
        // one before entryCount.
        final int from = !axis.isDrawBottomLabelEnabled() ? 1 : 0;
        final int to = axis.isDrawTopLabelEnabled()
                ? axis.entryCount
                : axis.entryCount - 1;

        // Stepping by two skips alternate labels. For example, with entryCount 5 and both flags
        // on, only labels 0, 2 and 4 are drawn.
        for (int i = from; i < to; i += 2) {
            String text = axis.getFormattedLabel(i);
            // positions holds interleaved x,y pairs, so the y of entry i is at index i*2+1.
            c.drawText(text, pos, positions[i * 2 + 1] + offset, labelPaint);
        }
    }
}
