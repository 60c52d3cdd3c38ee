package com.zaldadex.workout.waterplan.utils

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

/**
 * Intent actions of the water plan, made unique per app by the package name (e.g.
 * "<package>.alarm_drink"), and the lock-screen check made before a reminder pops up.
 */
object ActionNames {

    @JvmStatic
    fun getAction(context: Context, name: String): String = context.packageName + "." + name

    /** True while the keyguard is showing or the screen is off. */
    @JvmStatic
    fun isScreenLocked(context: Context): Boolean {
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        if (keyguard != null && keyguard.isKeyguardLocked) {
            return true
        }
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return power != null && !power.isInteractive
    }
}
