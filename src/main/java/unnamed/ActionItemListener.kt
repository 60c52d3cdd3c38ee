package unnamed

/**
 * Click listener of the edit-plan list rows (the row itself: onItemClick; its replace button:
 * onReplaceClick), handed to the binder as its ItemClickListener.
 */
abstract class ActionItemListener<T> : ItemClickListener<T>
