// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.utils;

/** A point in float precision: j = x, k = y. */
public class MPPointF {
    public float j;
    public float k;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        j = x;
        k = y;
    }
}
