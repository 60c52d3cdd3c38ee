// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.formatter;

/** Turns an axis or entry value into its label. */
public class ValueFormatter {
    /** getFormattedValue */
    public String f(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /** The label of a value; subclasses give their own. */
    public String getFormattedValue(float value) {
        return f(value);
    }
}
