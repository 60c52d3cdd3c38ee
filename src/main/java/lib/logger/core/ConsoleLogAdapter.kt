package lib.logger.core

/** Prints each line through its LogFormat (Logcat unless the format names another strategy). */
class ConsoleLogAdapter(private val format: LogFormat) : LogAdapter {
    override fun log(priority: Int, tag: String?, message: String) {
        format.log(priority, tag, message)
    }
}
