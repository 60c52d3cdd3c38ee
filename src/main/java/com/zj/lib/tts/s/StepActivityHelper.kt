package com.zj.lib.tts.s

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Window and layout of the guide, shown as a bottom sheet over a dimmed background: transparent
 * window and status bar, full width, and no activity animation when it closes (it animates
 * itself).
 */
object StepActivityHelper {

    @JvmStatic
    fun setupWindow(activity: Activity, transparentStatusBar: Boolean) {
        val window = activity.window
        window.setBackgroundDrawableResource(android.R.color.transparent)
        if (transparentStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    @JvmStatic
    fun setupLayout(activity: Activity) {
        activity.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @JvmStatic
    fun onFinish(activity: Activity) {
        activity.overridePendingTransition(0, 0)
    }
}
