package unnamed

/** Told when the user closes the home screen's lighthouse tip. */
interface LighthouseListener {
    fun onClose()
}
