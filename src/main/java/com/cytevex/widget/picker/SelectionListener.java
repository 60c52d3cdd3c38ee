package com.cytevex.widget.picker;

/**
 * A listener that notifies when the wheel selection changed.
 */
public interface SelectionListener {
    /**
     * Called when an item is selected.
     */
    void onSelected(int index);

    /**
     * Called when the confirmation button was clicked.
     */
    default void onConfirm() {
    }

    /**
     * applyDefaults has an empty body, so implementations must supply onSelected and onConfirm.
     */
    public final class SelectionListenerDefaults {
        public static void applyDefaults(SelectionListener this_) {
        }
    }
}
