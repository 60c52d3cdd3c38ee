package lib.workout.core.utils

import android.content.Context
import lib.base.core.util.startup.AppInitializer

/**
 * Water settings that outlive the remote defaults: whether the user set the daily cup target
 * himself. A customized target is kept when remote config brings a new one.
 */
object DrinkSettings {
    private const val PREFS = "drink_settings"
    private const val KEY_TARGET_CUSTOMIZED = "target_customized"

    @JvmStatic
    fun isTargetCustomized(): Boolean {
        val context = AppInitializer.getContext() ?: return false
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_TARGET_CUSTOMIZED, false)
    }

    /** Marks the target as set by the user (the water settings call this when the user edits it). */
    @JvmStatic
    fun setTargetCustomized(context: Context, customized: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_TARGET_CUSTOMIZED, customized).apply()
    }
}
