package unnamed

import android.content.Context
import com.cylalor.kotpref.Kotpref

/**
 * The debug screen's reminder test switch ("enabled"), kept in the app's preferences so it holds
 * across restarts.
 */
object DebugFlags {
    private const val PREFS = "debug_flags"
    private const val KEY_ENABLED = "reminder_debug_enabled"

    @JvmStatic
    var enabled: Boolean
        get() = Kotpref.requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_ENABLED, false)
        set(value) {
            Kotpref.requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_ENABLED, value).apply()
        }
}
