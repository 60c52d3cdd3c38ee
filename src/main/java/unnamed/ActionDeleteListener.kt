package unnamed

/**
 * Delete listener of the edit-plan list: a tap on a row's delete button arrives as onDelete.
 */
abstract class ActionDeleteListener<T> : ItemDeleteListener<T> {

    abstract fun onDelete(item: T, position: Int)

    override fun onDeleteClick(item: T, position: Int) {
        onDelete(item, position)
    }
}
