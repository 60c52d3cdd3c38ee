package unnamed

/**
 * Settings of the action-resource download module: the server the resource paths are relative to
 * and where the module reports its events (set by AppInitializer).
 */
class DownloadPaths {
    /** Reports one download event through the configured EventReporter. */
    class Tracker(private val reporter: EventReporter) {
        fun track(eventName: String, value: String) {
            reporter.onEvent(eventName, value)
        }
    }

    companion object {
        /** Base address of the resource server; a resource's url is appended to it. */
        @JvmStatic
        var baseUrl: String = ""

        @JvmStatic
        var eventReporter: EventReporter? = null

        @JvmStatic
        fun getTracker(): Tracker? = eventReporter?.let { Tracker(it) }
    }
}
