package unnamed

import android.app.Application
import android.content.pm.ApplicationInfo

/** Whether the running app is a release build (not debuggable): debug-only toasts check this. */
object ReleaseChecker {
    private val debuggable: Boolean by lazy {
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application
        } catch (e: Exception) {
            null
        }
        app != null && (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun isRelease(): Boolean = !debuggable
}
