package tester

/** Told which item of the exercise tester lists was tapped. */
interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
