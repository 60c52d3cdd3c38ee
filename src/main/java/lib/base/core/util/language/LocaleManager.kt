package lib.base.core.util.language

import android.content.Context
import lib.base.core.util.startup.AppInitializer
import java.util.Locale

/**
 * The in-app language: a locale chosen in the app (stored as a language tag) or, with none chosen
 * or while disabled, null, which leaves the system's locale in force.
 */
object LocaleManager {
    private const val PREFS = "lib_locale_manager"
    private const val KEY_LANGUAGE_TAG = "language_tag"

    private var enabled = false
    private var locale: Locale? = null

    /** Loads the stored choice; needs AppInitializer.preInit to have run. */
    @JvmStatic
    fun init() {
        val context = AppInitializer.getContext() ?: return
        val tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE_TAG, "")
        locale = if (tag.isNullOrEmpty()) null else Locale.forLanguageTag(tag)
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** The chosen locale, or null for the system's. */
    @JvmStatic
    fun getLocale(): Locale? = if (enabled) locale else null

    /** Stores the chosen locale; null goes back to the system's. */
    @JvmStatic
    fun setLocale(context: Context, newLocale: Locale?) {
        locale = newLocale
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE_TAG, newLocale?.toLanguageTag() ?: "")
            .apply()
    }
}
