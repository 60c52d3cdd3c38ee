/*
 * Turns one log call into several strategy calls, all at the same priority and tag: the thread
 * name, each caller frame and each message line go out separately. Settings are fixed when build
 * runs on a Builder obtained from newBuilder. With no strategy set, lines go to
 * android.util.Log.println.
 */
package lib.logger.core

import android.util.Log

/**
 * How a log line is laid out before it goes to its strategy: an optional thread line, up to
 * methodCount caller frames (skipping methodOffset frames above the logger), then the message.
 * A line without its own tag gets the format's tag.
 */
class LogFormat private constructor(builder: Builder) {
    val showThread: Boolean = builder.showThread
    val methodCount: Int = builder.methodCount
    val methodOffset: Int = builder.methodOffset
    val tag: String = builder.tag
    private val logStrategy: LogStrategy = builder.logStrategy ?: LogStrategy { priority, tag, message ->
        Log.println(priority, tag, message)
    }

    fun log(priority: Int, onceOnlyTag: String?, message: String) {
        // A null or empty tag falls back to the format's tag. For example, with the Builder
        // defaults, withTag("") logs under "AppLogger".
        val finalTag = if (onceOnlyTag.isNullOrEmpty()) tag else onceOnlyTag
        if (showThread) {
            logStrategy.log(priority, finalTag, "Thread: " + Thread.currentThread().name)
        }
        if (methodCount > 0) {
            val trace = Thread.currentThread().stackTrace
            // The last frame whose class is in lib.logger.core marks where the logger's own calls
            // end; frames after it are the callers. If no frame matches, indexOfLast gives -1 and
            // start becomes methodOffset.
            val loggerEnd = trace.indexOfLast { it.className.startsWith("lib.logger.core.") }
            // For example, with loggerEnd 5 and methodOffset 1, the first frame printed is
            // trace[7].
            var start = loggerEnd + 1 + methodOffset
            var count = 0
            // The loop stops at the end of the trace, so fewer than methodCount frames may be
            // printed.
            while (start < trace.size && count < methodCount) {
                val element = trace[start]
                logStrategy.log(priority, finalTag, element.className + "." + element.methodName +
                        " (" + element.fileName + ":" + element.lineNumber + ")")
                start++
                count++
            }
        }
        // Each line of a multi-line message, such as an error with its stack trace, becomes its
        // own strategy call.
        for (line in message.split('\n')) {
            logStrategy.log(priority, finalTag, line)
        }
    }

    class Builder internal constructor() {
        internal var showThread = true
        internal var methodCount = 2
        internal var methodOffset = 0
        internal var tag = "AppLogger"
        internal var logStrategy: LogStrategy? = null

        fun showThread(show: Boolean): Builder = apply { showThread = show }

        /**
         * Negative values are clamped to 0, and a methodCount of 0 turns the frame lines off.
         */
        fun methodCount(count: Int): Builder = apply { methodCount = maxOf(0, count) }

        fun methodOffset(offset: Int): Builder = apply { methodOffset = maxOf(0, offset) }

        fun tag(tag: String): Builder = apply { this.tag = tag }

        fun logStrategy(strategy: LogStrategy): Builder = apply { logStrategy = strategy }

        fun build(): LogFormat = LogFormat(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
