package lib.workout.common.ui.statusbar

import android.app.Activity
import android.view.View
import unnamed.StatusBarUtils

/**
 * The page is drawn under a transparent status bar; lightStatusBar gives the bar dark icons for a
 * light page.
 */
fun setupStatusBar(activity: Activity, lightStatusBar: Boolean) {
    alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar(activity, lightStatusBar)
}

/** Moves the view's content below the status bar by the bar's height (top padding). */
fun View.fitStatusBar() {
    setPadding(paddingLeft, paddingTop + StatusBarUtils.getStatusBarHeight(context), paddingRight, paddingBottom)
}
