package unnamed

import android.app.Activity
import android.view.View
import lib.base.core.util.statusbar.StatusBarUtils

/**
 * Status bar set-up of the screens drawn under a transparent status bar: the content view gets the
 * bar's height as top padding so that nothing is hidden under the bar.
 */
fun initStatusBar(activity: Activity) {
    val content = activity.findViewById<View>(android.R.id.content) ?: return
    val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        val height = activity.resources.getDimensionPixelSize(resourceId)
        content.setPadding(content.paddingLeft, height, content.paddingRight, content.paddingBottom)
    }
}

/** Paints the status bar with the colour. */
fun Activity.setStatusBarColor(color: Int) {
    StatusBarUtils.setStatusBarColor(this, color, 0)
}

/** Dark status-bar icons over this screen's light status bar. */
fun Activity.setLightMode() {
    StatusBarHelper.setLightMode(this, true)
}

/** Dark status-bar icons over this screen's light status bar (as setLightMode). */
fun Activity.setStatusBarLightMode() {
    setLightMode()
}

/** Paints the status bar with the colour (as setStatusBarColor). */
fun Activity.setColor(color: Int) {
    setStatusBarColor(color)
}
