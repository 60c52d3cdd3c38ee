// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told when a value is selected (a) or the selection is cleared (b). */
public interface OnChartValueSelectedListener {
    void a(Entry e, Highlight h);

    void b();
}
