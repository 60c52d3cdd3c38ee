package com.cytevex.widget.picker;

/**
 * A listener that notifies when the wheel value changed.
 */
public interface TimedChangeListener {
    /**
     * Called when the value changes.
     *
     * @param value: the current value.
     * @param pickerIndex: the column index of the wheel picker.
     * @param timestamp: the timestamp value.
     */
    void onTimedChanged(double value, int pickerIndex, long timestamp);

    /**
     * Called when the confirmation button was clicked.
     */
    default void onConfirm() {
    }

    /**
     * applyDefaults has an empty body, so implementations must supply onTimedChanged and
     * onConfirm, with the timestamp alongside each value.
     */
    public final class TimedChangeListenerDefaults {
        public static void applyDefaults(TimedChangeListener this_) {
        }
    }
}
