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
     * Called when the dialog closes without a committed selection (cancel, back or outside tap),
     * as the picker dialogs' dismiss reports it.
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
