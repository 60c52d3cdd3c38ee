package display

import android.app.Activity
import android.view.ViewGroup
import unnamed.StatusBarUtils

/**
 * Run after setContentView on a page that ActivityConfigurator laid under the status bar: pads
 * the top of the layout by the status bar's height, so the toolbar sits below it.
 */
object ContentDecorator {

    @JvmStatic
    fun decorate(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) ?: return
        root.setPadding(
            root.paddingLeft,
            root.paddingTop + StatusBarUtils.getStatusBarHeight(activity),
            root.paddingRight,
            root.paddingBottom
        )
    }
}
