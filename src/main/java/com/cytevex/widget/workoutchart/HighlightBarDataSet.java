/*
 * Bar data set that carries the extra drawing state read by WorkoutBarRenderer and
 * WorkoutMarkerView: an inactive color, an inclusive highlight range on entry x, the selected x,
 * and flags for value labels, outlined drawing and highlight coloring. It only stores these
 * values; the renderer compares each entry's x against minHighlight, maxHighlight and
 * selectedValue to choose colors.
 */
package com.cytevex.widget.workoutchart;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Basic data-set for highlight.
 */
public class HighlightBarDataSet extends BarDataSet {

    /**
     * Light gray that the renderer gives to bars whose x falls outside the highlight range.
     */
    private int inactiveColor = Color.rgb(215, 215, 215);

    private boolean showValues = true;
    private boolean outlined;

    /**
     * Inclusive bounds on entry x; with the defaults 0 and 7, entries at x 0 through 7 draw active
     * and x 8 draws inactive.
     */
    private float minHighlight = 0;
    private float maxHighlight = 7;

    private boolean useHighlightColor = true;
    /**
     * The renderer matches this with exact float equality, so only an entry at exactly this x
     * counts as selected.
     */
    private float selectedValue = 0f;

    public HighlightBarDataSet(List<BarEntry> values, String name) {

        super(values, name);

    }

    public HighlightBarDataSet(List<BarEntry> values, String name, boolean outlined) {

        this(values, name);

        this.outlined = outlined;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public float getMaxHighlight() {
        return maxHighlight;
    }

    public float getMinHighlight() {
        return minHighlight;
    }

    public float getSelectedValue() {
        return selectedValue;
    }

    public boolean isShowValues() {
        return showValues;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public boolean isUseHighlightColor() {
        return useHighlightColor;
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public void setMaxHighlight(float maxHighlight) {
        this.maxHighlight = maxHighlight;
    }

    public void setMinHighlight(float minHighlight) {
        this.minHighlight = minHighlight;
    }

    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
    }

    public void setSelectedValue(float selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setUseHighlightColor(boolean useHighlightColor) {
        this.useHighlightColor = useHighlightColor;
    }
}
