// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The content area of the chart (view size less the offsets). */
public class ViewPortHandler {
    private final RectF content = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height, float offLeft, float offTop, float offRight,
            float offBottom) {
        chartWidth = width;
        chartHeight = height;
        content.set(offLeft, offTop, width - offRight, height - offBottom);
    }

    public RectF getContentRect() {
        return content;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    /** contentTop */
    public float j() {
        return content.top;
    }

    /** contentBottom */
    public float f() {
        return content.bottom;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    /** isInBoundsLeft */
    public boolean B(float x) {
        return content.left <= x + 1f;
    }

    /** isInBoundsRight */
    public boolean C(float x) {
        x = (float) ((int) (x * 100f)) / 100f;
        return content.right >= x - 1f;
    }

    /** isInBoundsY */
    public boolean F(float y) {
        return content.top <= y && content.bottom >= y;
    }
}
