package com.cytevex.widget.picker;

/**
 * A listener that notifies when the wheel value changed.
 */
public interface RangeChangeListener {
    /**
     * Called when the value changes.
     *
     * @param min: the current range min value.
     * @param max: the current range max value.
     * @param pickerIndex: the column index of the wheel picker.
     */
    void onRangeChanged(double min, double max, int pickerIndex);

    /**
     * Called when the confirmation button was clicked.
     */
    default void onConfirm() {
    }

    /**
     * applyDefaults has an empty body, so implementations must supply onRangeChanged and
     * onConfirm, with min and max for column pickerIndex.
     */
    public final class RangeChangeListenerDefaults {
        public static void applyDefaults(RangeChangeListener this_) {
        }
    }
}
