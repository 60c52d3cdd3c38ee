package lib.base.core.util.language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's language: LocaleManager's chosen locale when there is one, else the system's. Wrapped
 * contexts and the default locale follow it.
 */
object LanguageUtils {
    private var systemLocale: Locale = Locale.getDefault()

    @JvmStatic
    fun init(context: Context) {
        systemLocale = systemLocaleOf(context.resources.configuration)
        applyDefault()
    }

    /** A system language change is taken over unless the app has its own language. */
    @JvmStatic
    fun onConfigurationChanged(context: Context, newConfig: Configuration) {
        systemLocale = systemLocaleOf(newConfig)
        applyDefault()
        ResourcesLocaleUpdater.update(context.resources, getLocale())
    }

    @JvmStatic
    fun getLocale(): Locale = LocaleManager.getLocale() ?: systemLocale

    /** The language code of the app's language, e.g. "en", "ko". */
    @JvmStatic
    fun getCurrentLanguage(): String = getLocale().language

    /** A context whose resources use the app's language. */
    @JvmStatic
    fun wrapContext(context: Context): Context {
        val locale = getLocale()
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun applyDefault() {
        val locale = getLocale()
        if (Locale.getDefault() != locale) {
            Locale.setDefault(locale)
        }
    }

    private fun systemLocaleOf(configuration: Configuration): Locale {
        val locales = configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales.get(0)
    }
}
