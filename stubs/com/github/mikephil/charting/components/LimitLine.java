// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** A horizontal line at a value. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2f;
    private DashPathEffect dashPathEffect;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    /** disableDashedLine */
    public void l() {
        dashPathEffect = null;
    }

    /** enableDashedLine */
    public void m(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /** enableDashedLine, lengths in whole pixels */
    public void m(int lineLength, int spaceLength, float phase) {
        m((float) lineLength, (float) spaceLength, phase);
    }

    /** setLineColor */
    public void u(int color) {
        lineColor = color;
    }

    /** setLineWidth (dp) */
    public void v(float width) {
        lineWidth = width;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /** enableDashedLine, lengths in whole pixels */
    public void enableDashedLine(int lineLength, int spaceLength, float phase) {
        m(lineLength, spaceLength, phase);
    }
}
