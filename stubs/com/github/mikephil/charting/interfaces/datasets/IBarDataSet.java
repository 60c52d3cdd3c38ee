// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Fill;

import java.util.List;

/** A set of bars and how they are coloured. */
public interface IBarDataSet {
    /** isHighlightEnabled */
    boolean L0();

    /** getEntryForXValue: the entry whose x is closest to x */
    BarEntry t(float x, float closestToY);

    /** getAxisDependency */
    YAxis.AxisDependency E0();

    /** getHighLightColor */
    int C0();

    /** getColor */
    int J0();

    /** getColor(index) */
    int U(int index);

    /** getColors */
    List<Integer> k0();

    /** getEntryForIndex */
    BarEntry O(int index);

    /** getEntryCount */
    int H0();

    /** getValueFormatter */
    ValueFormatter K();

    /** getBarShadowColor */
    int a0();

    /** getBarBorderColor */
    int r();

    /** getBarBorderWidth */
    float z();

    /** getFill */
    Fill F();

    /** getGradientColors */
    List<Fill> r0();

    /** getGradientColor(index) */
    Fill O0(int index);

    /** getLabel */
    String getLabel();
}
