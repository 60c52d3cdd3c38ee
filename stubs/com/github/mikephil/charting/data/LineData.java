// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The line data sets of a chart. */
public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    /** addDataSet */
    public void a(LineDataSet set) {
        if (set != null) {
            dataSets.add(set);
        }
    }

    /** getDataSetByIndex */
    public ILineDataSet e(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** getDataSetCount */
    public int f() {
        return dataSets.size();
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            if (s.H0() > 0) {
                v = Math.min(v, s.getXMin());
            }
        }
        return v == Float.MAX_VALUE ? 0f : v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            if (s.H0() > 0) {
                v = Math.max(v, s.getXMax());
            }
        }
        return v == -Float.MAX_VALUE ? 0f : v;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return e(index);
    }
}
