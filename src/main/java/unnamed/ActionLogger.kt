package unnamed

import android.util.Log

/**
 * Notes where the session's exercise info or pause page was opened from ("exe" from the action
 * page's help, "pause" from its pause button).
 */
object ActionLogger {
    var lastFrom: String = ""
        private set

    @JvmStatic
    fun log(from: String) {
        lastFrom = from
        Log.i("ActionLogger", "opened from $from")
    }

    fun setFrom(from: String) = log(from)
}
