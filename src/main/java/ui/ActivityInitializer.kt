package ui

import android.app.Activity
import unnamed.AppConfig

/**
 * Run first in an activity's onCreate, before its layout is set: puts the app's chosen language
 * into the activity's resources, so the layout and texts read in that language.
 */
object ActivityInitializer {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun prepare(activity: Activity) {
        val resources = activity.resources
        val configuration = resources.configuration
        configuration.setLocale(AppConfig.getLocale())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
