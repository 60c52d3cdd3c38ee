// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

/** The value axis; only its side is used here. */
public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
