package unnamed

/** A fragment that receives EventTracker events by name. */
interface EventFragmentHost {
    fun getEventNames(): Array<String>

    fun onEventReceived(event: String, vararg args: Any?)
}
