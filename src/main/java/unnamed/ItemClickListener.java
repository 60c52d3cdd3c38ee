package unnamed;

import android.view.View;

/**
 * Clicks on a list row: onItemClick for the row itself, onItemViewClick for a view inside it
 * (the row's item, its position and the view clicked). Lists without inner buttons leave the
 * second as it is.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position);

    default void onItemViewClick(T item, int position, View view) {
    }
}
