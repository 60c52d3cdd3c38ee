// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Points of one line with how it is drawn (colour, width, circles, fill, values). */
public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCircleHole = true;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawHorizontalHighlight = true;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private boolean visible = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int H0() {
        return entries.size();
    }

    @Override
    public Entry O(int index) {
        // An index out of range gives null here, while the library's getEntryForIndex reads the
        // list directly and throws.
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** setColor */
    public void T0(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** setLineWidth */
    public void l1(float width) {
        // The width is stored as given, while the library clamps it to between 0.2 and 10 and
        // converts it from dp to pixels.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** setCircleRadius */
    public void i1(float radius) {
        // The radius is stored as given, while the library converts it from dp to pixels and
        // ignores a radius below 1.
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** setDrawCircleHole */
    public void p1(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    /** setCircleColor */
    public void n1(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** setCircleHoleRadius */
    public void o1(float radius) {
        circleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    /** setDrawValues */
    public void F0(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** setValueTextSize (dp) */
    public void X0(float size) {
        // The size is kept in dp, while the library converts it to pixels when it is set.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** setDrawCircles */
    public void q1(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /** setHighLightColor */
    public void e1(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    /** setValueTextColor */
    public void W0(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** setDrawHorizontalHighlightIndicator */
    public void f1(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }

    /** setDrawFilled */
    public void j1(boolean enabled) {
        drawFilled = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    /** setVisible */
    public void V0(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (Entry e : entries) {
            v = Math.min(v, e.f());
        }
        // An empty set gives 0 here rather than the library's Float.MAX_VALUE.
        return entries.isEmpty() ? 0f : v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (Entry e : entries) {
            v = Math.max(v, e.f());
        }
        return entries.isEmpty() ? 0f : v;
    }

    /** The entry whose x is nearest to x, or null when the set is empty. */
    public Entry entryNearest(float x) {
        Entry best = null;
        for (Entry e : entries) {
            if (best == null || Math.abs(e.f() - x) < Math.abs(best.f() - x)) {
                best = e;
            }
        }
        return best;
    }
}
