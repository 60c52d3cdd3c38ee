package alnono.loseweightappforwomen.womenworkoutathome.utils

import com.cylalor.kotpref.d

/** App-wide settings kept in preferences: whether a workout goes on to the next step by itself. */
class AppSettings private constructor() : d() {

    override fun v(): String = "app_settings"

    var autoProceed by booleanPref(false, "auto_proceed", false, false)

    companion object {
        @JvmStatic
        val instance = AppSettings()
    }
}
