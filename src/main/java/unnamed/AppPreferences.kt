package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * App-wide values kept in the default preferences under the text of a string resource
 * (e.g. R.string.key_is_new_user, the time the user first used the app).
 */
class AppPreferences private constructor() {
    private val context get() = ReplaceConfig.getContext()

    private fun prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** The stored value, or 0 when none is stored. */
    fun getLong(keyRes: Int): Long = prefs().getLong(context.getString(keyRes), 0L)

    companion object {
        @JvmStatic
        val instance: AppPreferences by lazy { AppPreferences() }
    }
}
