package unnamed

/** A click on one item of a list row (e.g. "view all"). */
interface ItemClickCallback<T> {
    fun onItemClick(item: T, position: Int)
}
