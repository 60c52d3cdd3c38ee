package unnamed

/** App-wide switches of the workout session pages. */
object AppState {
    /** Set to hide the sore-area origin preview on the action page. */
    @JvmField
    var hidePreview = false

    fun shouldHidePreview(): Boolean = hidePreview
}
