package lib.toolbar.widget.base.callback

/** A page with a toolbar: told when the toolbar's switch changes and when its back arrow is used. */
interface ToolbarCallback {
    fun onStateChanged(checked: Boolean)

    fun onBack()
}
