// Stand-in for the advanced RecyclerView library's RecyclerViewDragDropManager (not served): rows of
// an adapter that implements DraggableItemAdapter are reordered by a long press and drag (through
// AndroidX's ItemTouchHelper); the dragged row is drawn over the shadow drawable.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragDropManager {
    private NinePatchDrawable shadowDrawable;
    private RecyclerView.Adapter<?> adapter;
    private ItemTouchHelper touchHelper;
    private int dragFrom = RecyclerView.NO_POSITION;
    private int dragTo = RecyclerView.NO_POSITION;

    public void setDraggingShadowDrawable(NinePatchDrawable drawable) {
        this.shadowDrawable = drawable;
    }

    /** The adapter to set on the list; moves go to it when it is a DraggableItemAdapter. */
    public RecyclerView.Adapter<?> createWrappedAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        // This stub returns the given adapter itself, whereas the library's manager returns a new
        // adapter that wraps it; here the list shows the original adapter, and moves reach it only
        // through the DraggableItemAdapter calls in the callback below.
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                DraggableItemAdapter draggable = draggable();
                int position = holder.getAdapterPosition();
                if (draggable == null || position == RecyclerView.NO_POSITION || !draggable.onCheckCanStartDrag(position)) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                DraggableItemAdapter draggable = draggable();
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                if (draggable == null || fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION
                        || !draggable.onCheckCanDrop(fromPosition, toPosition)) {
                    return false;
                }
                if (dragFrom == RecyclerView.NO_POSITION) {
                    dragFrom = fromPosition;
                }
                dragTo = toPosition;
                draggable.onMoveItem(fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {}

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView rv, RecyclerView.ViewHolder holder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                if (isCurrentlyActive && shadowDrawable != null) {
                    View item = holder.itemView;
                    Rect padding = new Rect();
                    shadowDrawable.getPadding(padding);
                    shadowDrawable.setBounds((int) (item.getLeft() + dX) - padding.left, (int) (item.getTop() + dY) - padding.top,
                            (int) (item.getRight() + dX) + padding.right, (int) (item.getBottom() + dY) + padding.bottom);
                    shadowDrawable.draw(canvas);
                }
                super.onChildDraw(canvas, rv, holder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                DraggableItemAdapter draggable = draggable();
                if (draggable != null && dragFrom != RecyclerView.NO_POSITION) {
                    draggable.onItemDragFinished(dragFrom, dragTo);
                }
                dragFrom = RecyclerView.NO_POSITION;
                dragTo = RecyclerView.NO_POSITION;
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private DraggableItemAdapter draggable() {
        return adapter instanceof DraggableItemAdapter ? (DraggableItemAdapter) adapter : null;
    }

    public void release() {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
        adapter = null;
        shadowDrawable = null;
    }
}
