package setup

import android.app.Activity
import unnamed.StatusBarUtils

/**
 * Window set-up of a full-screen page: content laid out under a transparent status bar with dark
 * status-bar icons. ContentDecorator then keeps the content clear of the status bar.
 */
object ActivityConfigurator {

    @JvmStatic
    fun configure(activity: Activity) {
        StatusBarUtils.setTransparent(activity)
        StatusBarUtils.setupStatusBar(activity)
    }
}
