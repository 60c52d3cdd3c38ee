package unnamed

import android.view.View

/**
 * Click listener of the edit-plan list rows, handed to the binder as its ItemClickListener: the
 * row itself arrives as onItemClick, its replace button (the row's inner view) as onReplaceClick.
 */
abstract class ActionItemListener<T> : ItemClickListener<T> {

    abstract fun onReplaceClick(item: T, index: Int, source: View)

    override fun onItemViewClick(item: T, position: Int, view: View) {
        onReplaceClick(item, position, view)
    }
}
