package unnamed

import android.content.Context

/**
 * The version name of the installed package, or "" when it cannot be read.
 */
fun Context.getAppVersion(packageName: String): String {
    return try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
