// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A line data set as the chart reads it. */
public interface ILineDataSet {
    /** getEntryCount */
    int H0();

    /** getEntryForIndex */
    Entry O(int index);

    boolean isVisible();
}
