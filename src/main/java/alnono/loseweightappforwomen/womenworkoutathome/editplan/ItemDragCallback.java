/*
 * Lets a listener react when the view holder of a RecyclerView item is selected.
 */
package alnono.loseweightappforwomen.womenworkoutathome.editplan;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {
    void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
