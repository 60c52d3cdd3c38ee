package lib.logger.core

/** Where a formatted log line finally goes (console, file …). */
fun interface LogStrategy {
    fun log(priority: Int, tag: String?, message: String)
}
