package lib.common.env.build

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Build type of the running app: a release build is one whose application is not debuggable.
 * Until init runs, the app counts as a release build (the quiet choice).
 */
object BuildEnv {
    @Volatile
    private var debuggable = false

    @JvmStatic
    fun init(context: Context) {
        debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun isRelease(): Boolean = !debuggable

    @JvmStatic
    fun isDebug(): Boolean = debuggable
}
