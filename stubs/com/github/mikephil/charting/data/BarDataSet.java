// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Fill;

import java.util.ArrayList;
import java.util.List;

/** A list of bars with their colours. */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private int highLightColor = Color.rgb(255, 187, 115);
    private int barShadowColor = Color.rgb(215, 215, 215);
    private int barBorderColor = Color.BLACK;
    private float barBorderWidth = 0f;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private Fill fill;
    private List<Fill> gradientColors;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<BarEntry>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public String getLabel() {
        return label;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    /** setHighlightEnabled */
    public void U0(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** setDrawValues */
    public void V0(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** setColor */
    public void T0(int color) {
        colors.clear();
        colors.add(color);
    }

    /** setHighLightColor */
    public void e1(int color) {
        highLightColor = color;
    }

    /** setBarShadowColor */
    public void i1(int color) {
        barShadowColor = color;
    }

    /** setValueFormatter */
    public void d0(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    public void setFill(Fill fill) {
        this.fill = fill;
    }

    public void setGradientColors(List<Fill> gradientColors) {
        this.gradientColors = gradientColors;
    }

    @Override
    public boolean L0() {
        return highlightEnabled;
    }

    @Override
    public BarEntry t(float x, float closestToY) {
        // This is a linear scan for the nearest x, and the first entry wins a tie; closestToY is
        // ignored, unlike the library, which searches by x and then picks the entry closest to
        // that y among entries with equal x.
        BarEntry best = null;
        for (BarEntry e : values) {
            if (best == null || Math.abs(e.f() - x) < Math.abs(best.f() - x)) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public YAxis.AxisDependency E0() {
        return axisDependency;
    }

    @Override
    public int C0() {
        return highLightColor;
    }

    @Override
    public int J0() {
        return colors.get(0);
    }

    @Override
    public int U(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public List<Integer> k0() {
        return colors;
    }

    @Override
    public BarEntry O(int index) {
        return values.get(index);
    }

    @Override
    public int H0() {
        return values.size();
    }

    @Override
    public ValueFormatter K() {
        // With no formatter set, this stub creates and keeps a plain ValueFormatter, while the
        // library returns its shared default formatter.
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter();
        }
        return valueFormatter;
    }

    @Override
    public int a0() {
        return barShadowColor;
    }

    @Override
    public int r() {
        return barBorderColor;
    }

    @Override
    public float z() {
        return barBorderWidth;
    }

    @Override
    public Fill F() {
        return fill;
    }

    @Override
    public List<Fill> r0() {
        return gradientColors;
    }

    @Override
    public Fill O0(int index) {
        return gradientColors.get(index % gradientColors.size());
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : values) {
            min = Math.min(min, e.k() ? -e.g() : e.c());
        }
        // An empty set gives 0 here, where the library's empty set reports Float.MAX_VALUE as its
        // minimum and -Float.MAX_VALUE as its maximum; the other three range methods below differ
        // in the same way.
        return values.isEmpty() ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : values) {
            max = Math.max(max, e.k() ? e.h() : e.c());
        }
        return values.isEmpty() ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : values) {
            min = Math.min(min, e.f());
        }
        return values.isEmpty() ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : values) {
            max = Math.max(max, e.f());
        }
        return values.isEmpty() ? 0f : max;
    }
}
