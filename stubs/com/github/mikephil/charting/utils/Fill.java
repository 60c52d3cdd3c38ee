// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.utils;

/** A two-colour gradient fill: start colour (bottom) and end colour (top). */
public class Fill {
    private final int startColor;
    private final int endColor;

    public Fill(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /** getEndColor */
    public int a() {
        return endColor;
    }

    /** getStartColor */
    public int b() {
        return startColor;
    }
}
