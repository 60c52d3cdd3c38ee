package alnono.loseweightappforwomen.womenworkoutathome.views.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * X axis of the weight chart: besides the day labels, a vertical line with the month's name at the
 * first day of every month in view.
 */
public class WeightXAxisRenderer extends XAxisRenderer {
    private final List<MonthMarkerEntry> monthMarkers = new ArrayList<>();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeightXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public List<MonthMarkerEntry> getMonthMarkers() {
        return monthMarkers;
    }

    @Override
    public void renderGridLines(Canvas c, float min, float max) {
        super.renderGridLines(c, min, max);
        markerPaint.setStrokeWidth(Utils.e(1f));
        markerPaint.setTextSize(Utils.e(axis.getTextSize()));
        markerPaint.setTextAlign(Paint.Align.LEFT);
        for (MonthMarkerEntry marker : monthMarkers) {
            if (marker.getIndex() < min || marker.getIndex() > max) {
                continue;
            }
            float x = (float) trans.e(marker.getIndex(), 0f).j;
            markerPaint.setColor(marker.getLineColor());
            c.drawLine(x, viewPortHandler.j(), x, viewPortHandler.f(), markerPaint);
            markerPaint.setColor(marker.getLabelColor());
            c.drawText(marker.getLabel(), x + Utils.e(3f), viewPortHandler.j() + markerPaint.getTextSize(), markerPaint);
        }
    }
}
