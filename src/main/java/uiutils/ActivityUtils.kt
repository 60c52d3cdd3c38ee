package uiutils

import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtils
import android.app.Activity

/**
 * Screen set-up shared by the helper library's activities: the content is drawn under a
 * transparent status bar with dark icons (the pages pad their top by the status bar height).
 */
object ActivityUtils {
    @JvmStatic
    fun setup(activity: Activity) {
        WindowUtils.setTransparentStatusBar(activity, true)
    }
}
