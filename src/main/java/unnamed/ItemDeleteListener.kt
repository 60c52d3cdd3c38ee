package unnamed

/**
 * Told when the delete button of a list row is tapped: the row's item and its adapter position
 * (-1 when the row is no longer bound).
 */
interface ItemDeleteListener<T> {
    fun onDeleteClick(item: T, position: Int)
}
