// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.Transformer;

/** What a bar renderer asks of its chart. */
public interface BarDataProvider {
    BarData getBarData();

    /** getTransformer */
    Transformer a(YAxis.AxisDependency axis);

    /** isHighlightFullBarEnabled */
    boolean d();

    /** isDrawBarShadowEnabled */
    boolean b();

    /** isInverted */
    boolean e(YAxis.AxisDependency axis);
}
