package unnamed

import android.app.Activity

/**
 * Screen adaptation: scales the activity's density so that the screen is DESIGN_WIDTH_DP wide, as
 * the layouts were drawn for (text keeps the user's font scale).
 */
object DisplayAdapter {
    const val DESIGN_WIDTH_DP = 360f

    @JvmStatic
    fun apply(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        val systemMetrics = android.content.res.Resources.getSystem().displayMetrics
        if (metrics.widthPixels <= 0 || systemMetrics.density <= 0f) return
        val fontScale = systemMetrics.scaledDensity / systemMetrics.density
        val density = metrics.widthPixels / DESIGN_WIDTH_DP
        metrics.density = density
        metrics.scaledDensity = density * fontScale
        metrics.densityDpi = (160 * density).toInt()
    }
}
