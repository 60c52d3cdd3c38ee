package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the activities that registered with ActivityTracker.register and runs their onPrepare
 * hook once, when they register.
 */
object ActivityHookRegistry {

    /** An activity that takes part: onPrepare runs when it registers. */
    interface ActivityHooks {
        fun onPrepare()
    }

    private val activities = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    fun register(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
        if (activity is ActivityHooks) {
            activity.onPrepare()
        }
    }

    /** The registered activities that are still alive and not finishing. */
    @JvmStatic
    fun getActivities(): List<Activity> =
        activities.mapNotNull { it.get() }.filter { !it.isFinishing }
}
