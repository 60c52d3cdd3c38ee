// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The bar data sets of a chart and the bar width (in x units). */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private boolean drawValues = true;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
    }

    /** getDataSetByIndex */
    public IBarDataSet e(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    /** getDataSets */
    public List<IBarDataSet> g() {
        return dataSets;
    }

    /** getDataSetCount */
    public int f() {
        return dataSets.size();
    }

    /** getBarWidth */
    public float u() {
        return barWidth;
    }

    /** setBarWidth */
    public void v(float width) {
        barWidth = width;
    }

    /** setDrawValues */
    public void t(boolean enabled) {
        // Only this flag is stored here, while the library's setDrawValues passes the setting on
        // to every data set.
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) {
            for (int i = 0; i < s.H0(); i++) {
                min = Math.min(min, s.O(i).f());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) {
            for (int i = 0; i < s.H0(); i++) {
                max = Math.max(max, s.O(i).f());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getYMin() {
        // Starting at zero keeps zero inside the y range, while the library takes the data sets'
        // own minimum and maximum.
        float min = 0f;
        for (IBarDataSet s : dataSets) {
            for (int i = 0; i < s.H0(); i++) {
                BarEntry e = s.O(i);
                min = Math.min(min, e.k() ? -e.g() : e.c());
            }
        }
        return min;
    }

    public float getYMax() {
        float max = 0f;
        for (IBarDataSet s : dataSets) {
            for (int i = 0; i < s.H0(); i++) {
                BarEntry e = s.O(i);
                max = Math.max(max, e.k() ? e.h() : e.c());
            }
        }
        return max;
    }
}
