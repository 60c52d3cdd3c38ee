// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** What both axes share: grid, axis line, labels, limit lines and range. */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected boolean drawLimitLinesBehindData = false;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected float[] gridDash;
    protected int labelCount = 6;
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected boolean customAxisMin = false;
    protected boolean customAxisMax = false;
    /** axisMinimum */
    public float H = 0f;
    /** axisMaximum */
    public float G = 0f;

    /** setDrawGridLines */
    public void O(boolean enabled) {
        drawGridLines = enabled;
    }

    /** setDrawAxisLine */
    public void P(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** setDrawLabels */
    public void Q(boolean enabled) {
        drawLabels = enabled;
    }

    /** setAxisLineColor */
    public void K(int color) {
        axisLineColor = color;
    }

    /** setAxisLineWidth (dp) */
    public void L(float width) {
        axisLineWidth = width;
    }

    /** enableGridDashedLine */
    public void n(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    /** setLabelCount */
    public void W(int count, boolean force) {
        // force is ignored here, so the count is only a target. In the library, force true makes
        // exactly that many labels.
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** setAxisMinimum */
    public void N(float min) {
        customAxisMin = true;
        H = min;
    }

    /** setAxisMaximum */
    public void M(float max) {
        customAxisMax = true;
        G = max;
    }

    /** resetAxisMaximum */
    public void J() {
        customAxisMax = false;
    }

    /** removeAllLimitLines */
    public void I() {
        limitLines.clear();
    }

    /** addLimitLine */
    public void l(LimitLine line) {
        limitLines.add(line);
    }

    /** setDrawLimitLinesBehindData */
    public void R(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    protected com.github.mikephil.charting.formatter.ValueFormatter valueFormatter;
    protected int gridColor = Color.LTGRAY;
    protected float granularity = 1f;

    public void setValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public com.github.mikephil.charting.formatter.ValueFormatter getValueFormatter() {
        // Returns null until a formatter is set, and LineChart.yLabel covers that case. The
        // library instead builds a default formatter here.
        return valueFormatter;
    }

    /** setGridColor */
    public void T(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** setGranularity */
    public void S(float granularity) {
        // A value of zero or less becomes 1 here. The library stores the value as given and also
        // turns granularity on.
        this.granularity = granularity <= 0f ? 1f : granularity;
    }

    public float getGranularity() {
        return granularity;
    }
}
