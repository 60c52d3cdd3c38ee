// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** Shared switches of chart parts. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected Typeface typeface;

    /** setEnabled */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** setTypeface */
    public void j(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    protected int textColor = android.graphics.Color.DKGRAY;
    protected float textSize = 10f;

    /** setTextColor */
    public void h(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** setTextSize (dp) */
    public void i(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTypeface(Typeface typeface) {
        j(typeface);
    }
}
