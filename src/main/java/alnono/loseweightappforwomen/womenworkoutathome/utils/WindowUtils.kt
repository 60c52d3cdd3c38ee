package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Draws the activity under a transparent status bar (content from the top of the screen); with
 * lightStatusBar the bar's icons turn dark for a light background.
 */
fun setTransparentStatusBar(activity: Activity, lightStatusBar: Boolean) {
    val window = activity.window ?: return
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (lightStatusBar) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    window.decorView.systemUiVisibility = flags
}

@JvmName("setActivityTransparentStatusBar")
fun Activity.setTransparentStatusBar(lightStatusBar: Boolean) {
    setTransparentStatusBar(this, lightStatusBar)
}

/** Adds the height (e.g. the status bar's) to the view's top margin, to move it below the bar. */
fun View.addTopMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin += margin
    layoutParams = params
}

object WindowUtils {
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity, lightStatusBar: Boolean) {
        alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar(activity, lightStatusBar)
    }

    @JvmStatic
    fun addTopMargin(view: View, margin: Int) {
        view.addTopMargin(margin)
    }
}

/** Dark status-bar icons (for a light background) when light is true, light icons otherwise. */
fun setLightStatusBar(activity: Activity, light: Boolean) {
    val decor = activity.window?.decorView ?: return
    var flags = decor.systemUiVisibility
    flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    decor.systemUiVisibility = flags
}

/** Adds the height (e.g. the status bar's) to the view's top padding and to its height if fixed. */
fun addTopPadding(view: View, padding: Int) {
    val params = view.layoutParams
    if (params != null && params.height > 0) {
        params.height += padding
        view.layoutParams = params
    }
    view.setPadding(view.paddingLeft, view.paddingTop + padding, view.paddingRight, view.paddingBottom)
}

/** Height of the status bar in pixels (0 when the system reports none). */
fun Activity.fetchStatusBarHeight(): Int = unnamed.StatusBarUtils.getStatusBarHeight(this)

/** Lets a full-screen page draw under the status bar and a display cutout. */
fun enableFullScreenModel(activity: Activity) {
    val window = activity.window ?: return
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        val attrs = window.attributes
        attrs.layoutInDisplayCutoutMode =
            android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attrs
    }
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}
