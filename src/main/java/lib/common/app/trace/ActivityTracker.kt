package lib.common.app.trace

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Keeps the last screen events (e.g. "SplashActivity created") with their time, newest last, for
 * crash reports and the debug screen.
 */
class ActivityTracker private constructor() {
    private val records = LinkedList<String>()
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    @Synchronized
    fun record(context: Context, event: String) {
        records.add(timeFormat.format(Date()) + " " + event)
        while (records.size > MAX_RECORDS) {
            records.removeFirst()
        }
    }

    @Synchronized
    fun getRecords(): List<String> = ArrayList(records)

    companion object {
        private const val MAX_RECORDS = 50
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }

    /** Records the activity as a screen event and hands it to ActivityHookRegistry, which runs its hooks. */
    fun register(activity: android.app.Activity) {
        record(activity, activity.javaClass.simpleName + " registered")
        unnamed.ActivityHookRegistry.register(activity)
    }
}
