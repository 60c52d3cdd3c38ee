package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.obrobex.firebase_analytics.AppEvents

/**
 * The check the home screen runs once it is created: when the main thread has settled, it asks
 * whether the screen is still open and in front (isInApp). A result handed back with handleResult
 * is kept and acted on (logged) at the next resume of the home screen.
 */
class StartupCheckManager private constructor() {

    private var pendingResult: String? = null

    fun check(activity: Activity, callback: CheckResult.Callback) {
        Handler(Looper.getMainLooper()).post {
            val isInApp = !activity.isFinishing && !activity.isDestroyed && activity.hasWindowFocus()
            callback.onResult(isInApp)
        }
    }

    @Synchronized
    fun hasPendingAction(): Boolean = pendingResult != null

    fun runPendingAction(activity: Activity) {
        val result = synchronized(this) {
            val value = pendingResult
            pendingResult = null
            value
        } ?: return
        AppEvents.logEvent(activity, "startup_check", result)
    }

    companion object {
        @Volatile
        private var instance: StartupCheckManager? = null

        @JvmStatic
        fun getInstance(): StartupCheckManager {
            return instance ?: synchronized(this) {
                instance ?: StartupCheckManager().also { instance = it }
            }
        }

        /** Keeps the check's result for the home screen's next resume. */
        @JvmStatic
        fun handleResult(activity: Activity, result: String) {
            synchronized(getInstance()) {
                getInstance().pendingResult = result
            }
        }
    }
}
