package adjustview

/** Stages of the replacing (loading) screen. */
interface OnReplacingListener {
    /** The progress reached 100 after finishLoading. */
    fun onLoadComplete()

    /** The planned loading animation has run to its end. */
    fun onLoadingAnimEnd()
}
