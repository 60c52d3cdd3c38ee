package unnamed

import android.content.Context
import kit.android.async.doAsync

/** Runs app work off the main thread (e.g. rescheduling reminders at start); failures are logged, not thrown. */
object AppScope {
    @JvmStatic
    fun runAsync(context: Context, task: () -> Unit) {
        val appContext = context.applicationContext ?: context
        doAsync {
            try {
                task()
            } catch (e: Exception) {
                AdLogger.get().log(appContext, "AppScope task failed: " + e.message)
            }
        }
    }
}
