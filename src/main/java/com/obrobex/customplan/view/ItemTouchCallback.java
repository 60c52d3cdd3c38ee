/*
 * Vertical-drag callback for ItemTouchHelper: rows move up or down only, no swipe direction is
 * set, and long-press start is off, so the owner must start each drag itself, for example through
 * ItemTouchHelper.startDrag. Each drag step passes both adapter positions to the ItemTouchAdapter,
 * and clearView, which runs on release, asks the optional ActionListListener to refresh.
 */
package com.obrobex.customplan.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dragging a plan's rows up and down: each move goes to the adapter, and when the row is let go
 * the page takes the new order.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void removeAction(int position);
    }

    public interface ActionListListener {
        void refreshActions();
    }

    private final ItemTouchAdapter adapter;
    /**
     * Optional; while it is null, release only does the default cleanup.
     */
    private ActionListListener listener;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(ActionListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // Returning true tells ItemTouchHelper the move is done, so it keeps dragging from the
        // target position; the adapter has to reorder its data inside this call.
        adapter.onMove(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeAction(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The super call resets the dragged row's translation before the listener refreshes the
        // order.
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.refreshActions();
        }
    }
}
