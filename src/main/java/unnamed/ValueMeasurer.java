/*
 * Computes one float for an Entry of a chart's LineDataSet.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ValueMeasurer {

    float evaluate(LineDataSet dataSet, Entry entry);
}
