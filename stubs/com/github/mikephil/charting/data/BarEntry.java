// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Range;

/** A bar: x and y, optionally stacked (several y values). */
public class BarEntry extends Entry {
    private float[] yVals;
    private Range[] ranges;
    private float positiveSum;
    private float negativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
        float from = 0f;
        float negFrom = 0f;
        ranges = new Range[vals.length];
        for (int i = 0; i < vals.length; i++) {
            float v = vals[i];
            if (v < 0) {
                ranges[i] = new Range(negFrom, negFrom + v);
                negFrom += v;
                negativeSum += -v;
            } else {
                ranges[i] = new Range(from, from + v);
                from += v;
                positiveSum += v;
            }
        }
    }

    private static float sum(float[] vals) {
        float s = 0f;
        for (float v : vals) {
            s += v;
        }
        return s;
    }

    /** isStacked */
    public boolean k() {
        return yVals != null;
    }

    /** getPositiveSum */
    public float h() {
        return yVals == null ? Math.max(c(), 0f) : positiveSum;
    }

    /** getNegativeSum */
    public float g() {
        return yVals == null ? Math.max(-c(), 0f) : negativeSum;
    }

    /** getRanges */
    public Range[] i() {
        return ranges;
    }

    public float[] getYVals() {
        return yVals;
    }
}
