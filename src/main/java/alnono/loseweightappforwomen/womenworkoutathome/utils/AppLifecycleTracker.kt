/*
 * Registered once on the application, it raises a counter in onActivityStarted and lowers it in
 * onActivityStopped. It keeps the last resumed activity only in a weak reference, so that activity
 * is not held after it is gone. When one activity opens another, the new start usually comes
 * before the old stop, so the count stays above 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: how many are started (the app is in the foreground while any
 * is) and which one was resumed last.
 */
object AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var registered = false
    private var currentActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun init(application: Application) {
        // Without this guard a second init would register twice and count each start twice.
        if (registered) {
            return
        }
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun isForeground(): Boolean = startedCount > 0

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Keeps the count from going below 0, e.g. for a stop whose start came before init.
        if (startedCount > 0) {
            startedCount--
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is still the current one; one resumed later is
        // kept.
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
    }
}
