package lib.base.core.util.language

import android.content.res.Resources
import java.util.Locale

/** Puts a locale into a Resources' configuration when it is not the one there already. */
object ResourcesLocaleUpdater {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun update(resources: Resources?, locale: Locale?) {
        if (resources == null || locale == null) {
            return
        }
        val configuration = resources.configuration
        val locales = configuration.locales
        if (!locales.isEmpty && locales.get(0) == locale) {
            return
        }
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
