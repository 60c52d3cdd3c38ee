package unnamed

import android.content.Context
import lib.base.core.util.language.LanguageUtils

/** Settings of the action resources to download: the language of their texts (the app's). */
object ActionResourceConfig {
    fun getLanguage(context: Context): String = LanguageUtils.getCurrentLanguage()
}
