package unnamed

import android.content.Context
import com.google.gson.Gson
import com.zaldadex.daily.model.DailyCardConfig

/**
 * Keeps the user's daily-card settings (order and which cards are shown) as JSON in the app's
 * preferences.
 */
object DailyConfigHelper {
    private const val PREFS_NAME = "daily_card_config"
    private const val KEY_CONFIG = "daily_card_config_json"

    private fun prefs() = ReplaceConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The saved settings, or null when none are saved (or they cannot be read). */
    @JvmStatic
    fun loadDailyConfig(): DailyCardConfig? {
        val json = prefs().getString(KEY_CONFIG, null) ?: return null
        return try {
            Gson().fromJson(json, DailyCardConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun saveDailyConfig(config: DailyCardConfig) {
        prefs().edit().putString(KEY_CONFIG, Gson().toJson(config)).apply()
    }
}
