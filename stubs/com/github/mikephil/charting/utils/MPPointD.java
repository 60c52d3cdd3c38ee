// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.utils;

/** A point in double precision: j = x, k = y. */
public class MPPointD {
    public double j;
    public double k;

    public MPPointD(double x, double y) {
        j = x;
        k = y;
    }

    /** getInstance */
    public static MPPointD b(double x, double y) {
        return new MPPointD(x, y);
    }
}
