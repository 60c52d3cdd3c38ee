package unnamed

/** Buttons of the unlock (motivation) dialog. */
interface UnlockDialogListener {
    fun onClose()

    fun onRemoveAds()

    fun onRetry()
}
