/*
 * Forwards a click on a section header to an ItemClickListener as onItemClick, with the section
 * string and a fixed position of 0; a null listener makes the click a no-op.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.View;

import unnamed.ClickListener;
import unnamed.ItemClickListener;

public final class ViewAllClickListener extends ClickListener {

    final String data;
    final ItemClickListener listener;

    ViewAllClickListener(ItemClickListener listener, String data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onViewClick(View view) {
        ItemClickListener click = listener;
        if (click != null) {
            click.onItemClick(data, 0);
        }

    }
}
