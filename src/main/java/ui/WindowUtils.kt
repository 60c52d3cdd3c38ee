package ui

import android.app.Activity
import unnamed.StatusBarUtils

/** Window set-up of the debug screens: dark status-bar icons over their light pages. */
object WindowUtils {
    @JvmStatic
    fun setupWindow(activity: Activity) {
        StatusBarUtils.setupStatusBar(activity)
    }
}
