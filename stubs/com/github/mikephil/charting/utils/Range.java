// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.utils;

/** One part of a stacked bar: from a to b. */
public final class Range {
    public float a;
    public float b;

    public Range(float from, float to) {
        this.a = from;
        this.b = to;
    }
}
