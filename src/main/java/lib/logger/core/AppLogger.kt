/*
 * Fans each message out to the added LogAdapters. The static log, info and error calls and the
 * tag-bound Printer all end in println with an Android priority. println asks each adapter, in the
 * order it was added, whether it takes the line before passing it on.
 */
package lib.logger.core

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger: every line goes to each added adapter. With no adapter added (release
 * builds), nothing is printed or written.
 */
object AppLogger {
    /**
     * A copy-on-write list lets adapters be added or cleared while another thread is iterating it
     * in println.
     */
    private val adapters = CopyOnWriteArrayList<LogAdapter>()

    @JvmStatic
    fun addAdapter(adapter: LogAdapter) {
        adapters.add(adapter)
    }

    @JvmStatic
    fun clearLogAdapters() {
        adapters.clear()
    }

    @JvmStatic
    fun withTag(tag: String?): Printer = Printer(tag)

    @JvmStatic
    fun log(message: String?) {
        println(Log.DEBUG, null, message)
    }

    @JvmStatic
    fun info(message: String?) {
        println(Log.INFO, null, message)
    }

    @JvmStatic
    fun error(message: String?, throwable: Throwable? = null) {
        // The stack trace follows the message on a new line, and a null message becomes empty
        // here. Without a throwable, a null message reaches the adapters as the text "null".
        val text = if (throwable != null) (message ?: "") + "\n" + Log.getStackTraceString(throwable) else message
        println(Log.ERROR, null, text)
    }

    internal fun println(priority: Int, tag: String?, message: String?) {
        val text = message ?: "null"
        for (adapter in adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, text)
            }
        }
    }

    /** Logs under one tag. */
    class Printer internal constructor(private val tag: String?) {
        fun log(message: String?) = println(Log.DEBUG, tag, message)

        fun d(message: String?) = println(Log.DEBUG, tag, message)

        fun info(message: String?) = println(Log.INFO, tag, message)

        fun i(message: String?) = println(Log.INFO, tag, message)

        fun w(message: String?) = println(Log.WARN, tag, message)

        fun e(message: String?) = println(Log.ERROR, tag, message)
    }
}
