package lib.base.core.util.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager

/** Status bar colouring for an activity's window. */
object StatusBarUtils {
    /**
     * Paints the status bar with the colour darkened by alpha (0 = the colour itself, 255 =
     * black), as the bar's background.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, alpha: Int) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = blend(color, alpha)
    }

    private fun blend(color: Int, alpha: Int): Int {
        if (alpha <= 0) {
            return color
        }
        val keep = 1f - alpha.coerceAtMost(255) / 255f
        val red = (Color.red(color) * keep + 0.5f).toInt()
        val green = (Color.green(color) * keep + 0.5f).toInt()
        val blue = (Color.blue(color) * keep + 0.5f).toInt()
        return Color.argb(255, red, green, blue)
    }
}
