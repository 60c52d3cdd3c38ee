// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

/** A value axis, on the left or right. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency dependency;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /** setPosition */
    public void q0(YAxisLabelPosition position) {
        labelPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    /** setSpaceTop (percent of the range) */
    public void U(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    private boolean drawBottomLabel = true;
    private boolean drawTopLabel = true;
    /** the label values, entryCount of them */
    public float[] entries = new float[0];
    public int entryCount;

    public boolean isDrawBottomLabelEnabled() {
        return drawBottomLabel;
    }

    public void setDrawBottomLabel(boolean enabled) {
        drawBottomLabel = enabled;
    }

    public boolean isDrawTopLabelEnabled() {
        return drawTopLabel;
    }

    public void setDrawTopLabel(boolean enabled) {
        drawTopLabel = enabled;
    }

    /** Evenly spaced label values from min to max, getLabelCount() of them. */
    public void computeEntries(float min, float max) {
        entryCount = getLabelCount();
        entries = new float[entryCount];
        for (int i = 0; i < entryCount; i++) {
            entries[i] = min + (max - min) * i / (entryCount - 1);
        }
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        float v = entries[index];
        return v == (long) v ? String.valueOf((long) v)
                : String.format(java.util.Locale.US, "%.1f", v);
    }

    private float minWidth;
    private float xOffset = 5f;
    private boolean drawZeroLine;

    public void setPosition(YAxisLabelPosition position) {
        q0(position);
    }

    /** setMinWidth (dp) */
    public void V(float width) {
        minWidth = width;
    }

    public float getMinWidth() {
        return minWidth;
    }

    /** setXOffset (dp) */
    public void k(float offset) {
        xOffset = offset;
    }

    public float getXOffset() {
        return xOffset;
    }

    /** setDrawZeroLine */
    public void p0(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** setMinWidth, in whole dp */
    public void V(int width) {
        V((float) width);
    }
}
