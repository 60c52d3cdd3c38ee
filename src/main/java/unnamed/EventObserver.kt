package unnamed

/** A screen (activity) that receives EventTracker events by name. */
interface EventObserver {
    fun onEvent(event: String, vararg args: Any?)

    fun listEvents(): Array<String>
}
