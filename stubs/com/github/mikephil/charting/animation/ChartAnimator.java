// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.animation;

/** Animation phases; the stand-in does not animate, so both stay at 1. */
public class ChartAnimator {
    private float phaseX = 1f;
    private float phaseY = 1f;

    /** getPhaseX */
    public float a() {
        return phaseX;
    }

    /** getPhaseY */
    public float b() {
        return phaseY;
    }
}
