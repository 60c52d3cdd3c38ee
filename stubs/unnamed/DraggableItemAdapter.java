// Stand-in for the drag-and-drop part of the advanced RecyclerView library (not served): the
// adapter side of a drag, telling which rows may be dragged and taking the moves.
package unnamed;

public interface DraggableItemAdapter {
    /** Whether the row at this position may be picked up. */
    boolean onCheckCanStartDrag(int position);

    /** Whether a row may be dropped at this position. */
    boolean onCheckCanDrop(int draggingPosition, int dropPosition);

    /** The dragged row moved from one position to another. */
    void onMoveItem(int fromPosition, int toPosition);

    /** The drag ended. */
    void onItemDragFinished(int fromPosition, int toPosition);
}
