package alnono.loseweightappforwomen.womenworkoutathome.views.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Value axis of the weight chart: the labels in the axis's own colour, size and typeface.
 */
public class WeightYAxisRenderer extends YAxisRenderer {

    public WeightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void computeAxis(float min, float max) {
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(com.github.mikephil.charting.utils.Utils.e(axis.getTextSize()));
        if (axis.getTypeface() != null) {
            labelPaint.setTypeface(axis.getTypeface());
        }
        super.computeAxis(min, max);
    }
}
