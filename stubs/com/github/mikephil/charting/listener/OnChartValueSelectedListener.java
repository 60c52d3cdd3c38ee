// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a value is selected (a) or the selection is cleared (b). a and b are the minified
 * names of the library's onValueSelected and onNothingSelected, which some chart files use; a
 * listener implements either pair.
 */
public interface OnChartValueSelectedListener {
    default void a(Entry e, Highlight h) {
        onValueSelected(e, h);
    }

    default void b() {
        onNothingSelected();
    }

    default void onValueSelected(Entry e, Highlight h) {
    }

    default void onNothingSelected() {
    }
}
