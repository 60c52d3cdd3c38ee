package alnono.loseweightappforwomen.womenworkoutathome.views.chart;

import android.graphics.Color;

/**
 * The start of a month on the weight chart: the x index of its first day, its label (e.g. "Mar")
 * and the colours of its line and label.
 */
public class MonthMarkerEntry {
    private final float index;
    private String label = "";
    private int lineColor = Color.LTGRAY;
    private int labelColor = Color.DKGRAY;

    public MonthMarkerEntry(float index) {
        this.index = index;
    }

    public float getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}
