package unnamed

import android.app.Application
import android.content.pm.ApplicationInfo

/** Whether the running app is a release build (not debuggable): debug-only toasts check this. */
object ReleaseChecker {
    // Read from the running application each time (not kept), so it follows the application's flags.
    private val debuggable: Boolean
        get() {
            val app = try {
                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application
            } catch (e: Exception) {
                null
            }
            return app != null && (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }

    @JvmStatic
    fun isRelease(): Boolean = !debuggable
}
