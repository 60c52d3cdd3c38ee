/*
 * Builds a one-item PopupMenu on the anchor, shows it and returns it so the caller can dismiss it.
 * It returns null when there is no live activity or no anchor.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * The "more" menu of a history row: one "Delete" item, which runs onDelete.
 */
public final class DeletePopup {

    private DeletePopup() {
    }

    public static PopupMenu show(Activity activity, View anchor, Runnable onDelete) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return null;
        }
        PopupMenu popup = new PopupMenu(activity, anchor);
        // Item id 1 is what the click listener checks for.
        popup.getMenu().add(0, 1, 0, R.string.history_delete);
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1 && onDelete != null) {
                onDelete.run();
                return true;
            }
            // Any other item, or a missing onDelete, is reported as not handled.
            return false;
        });
        popup.show();
        return popup;
    }
}
