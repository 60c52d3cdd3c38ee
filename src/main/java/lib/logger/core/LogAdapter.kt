package lib.logger.core

/** One output of AppLogger; each added adapter receives every line that it finds loggable. */
interface LogAdapter {
    fun isLoggable(priority: Int, tag: String?): Boolean = true

    fun log(priority: Int, tag: String?, message: String)
}
