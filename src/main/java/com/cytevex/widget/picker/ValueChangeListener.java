package com.cytevex.widget.picker;

/**
 * A listener that notifies when the wheel value changed.
 */
public interface ValueChangeListener {
    /**
     * Called when the value changes.
     *
     * @param value: the current value.
     * @param pickerIndex: the column index of the wheel picker.
     */
    void onValueChanged(double value, int pickerIndex);

    /**
     * Called when the confirmation button was clicked.
     */
    default void onConfirm() {
    }

    /**
     * applyDefaults has an empty body, so every implementation must supply both onValueChanged and
     * onConfirm itself.
     */
    public final class ValueChangeListenerDefaults {
        public static void applyDefaults(ValueChangeListener this_) {
        }
    }
}
