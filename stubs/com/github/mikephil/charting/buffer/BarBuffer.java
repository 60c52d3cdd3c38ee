// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four floats (left, top, right, bottom) per bar, in values until the transformer maps them. */
public class BarBuffer extends AbstractBuffer {
    protected int dataSetIndex = 0;
    protected boolean inverted = false;
    protected float barWidth = 1f;

    public BarBuffer(int size) {
        super(size);
    }

    /** setDataSet */
    public void g(int index) {
        dataSetIndex = index;
    }

    /** setInverted */
    public void h(boolean inverted) {
        this.inverted = inverted;
    }

    /** setBarWidth */
    public void f(float barWidth) {
        this.barWidth = barWidth;
    }

    private void addBar(float left, float top, float right, float bottom) {
        b[index++] = left;
        b[index++] = top;
        b[index++] = right;
        b[index++] = bottom;
    }

    /** feed */
    public void e(IBarDataSet data) {
        reset();
        float size = data.H0() * phaseX;
        float half = barWidth / 2f;
        for (int i = 0; i < size && index + 4 <= b.length; i++) {
            BarEntry e = data.O(i);
            float x = e.f();
            float y = e.c();
            float top = (y >= 0 ? y : 0f) * phaseY;
            float bottom = (y <= 0 ? y : 0f) * phaseY;
            addBar(x - half, top, x + half, bottom);
        }
        reset();
    }
}
