package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.content.Context
import lib.workout.appconfig.AppConfigHolder
import unnamed.ProUtils

/** Builds the config the workout modules read through AppConfigHolder, over the app's own settings. */
object AppConfigFactory {
    @JvmStatic
    fun create(context: Context): AppConfigHolder.AppConfig {
        val appContext = context.applicationContext ?: context
        return object : AppConfigHolder.AppConfig {
            override fun isSoundOn(): Boolean = ProUtils.isSoundOn(appContext)
        }
    }
}
