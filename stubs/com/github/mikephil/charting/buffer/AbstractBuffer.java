// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.buffer;

/** A float buffer the renderer fills with pixel coordinates. */
public abstract class AbstractBuffer {
    protected int index = 0;
    public final float[] b;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    protected AbstractBuffer(int size) {
        b = new float[size];
    }

    /** size */
    public int c() {
        return b.length;
    }

    public void reset() {
        index = 0;
    }

    /** setPhases */
    public void b(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }
}
