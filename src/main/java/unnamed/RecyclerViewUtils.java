package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Scrolling helpers for lists placed inside another scrolling view.
 */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /**
     * Turns nested scrolling of the view on or off, so a list inside a scroll view scrolls with
     * its parent instead of on its own.
     */
    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        if (view != null) {
            ViewCompat.setNestedScrollingEnabled(view, enabled);
        }
    }
}
