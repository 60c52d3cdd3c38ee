package lib.logger.core

/** Writes each line to a file through its strategy. */
class FileLogAdapter(private val strategy: LogStrategy) : LogAdapter {
    override fun log(priority: Int, tag: String?, message: String) {
        strategy.log(priority, tag, message)
    }
}
