package unnamed

import android.content.Context
import lib.common.app.config.RemoteConfigUtils

/**
 * The A/B experiments and feature switches the server (Remote Config) sets. Each value is read
 * when asked; a missing one gives the default below: shipped features on, experiments off, and
 * empty group names. The groups the app remembers are kept by ABTestPref.
 */
object AbTestConfig {

    private var guideAb = ""
    private var disSearchAb = ""
    private var restPageAb = ""

    private fun string(context: Context?, key: String, def: String): String {
        if (context == null) return def
        return RemoteConfigUtils.getString(context, key, def) ?: def
    }

    private fun flag(context: Context?, key: String, def: Boolean): Boolean {
        return when (string(context, key, "").trim().lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> def
        }
    }

    private fun number(context: Context?, key: String, def: Int): Int {
        return string(context, key, "").trim().toIntOrNull() ?: def
    }

    /** Reads the experiment groups that workout events are tagged with (kept until the next fetch). */
    @JvmStatic
    fun fetch() {
        val context = try {
            ReplaceConfig.getContext()
        } catch (e: IllegalStateException) {
            null
        }
        guideAb = string(context, "guide_ab", "")
        disSearchAb = string(context, "dis_search_ab", "")
        restPageAb = string(context, "rest_page_ab", "")
    }

    @JvmStatic
    fun getGuideAb(): String = guideAb

    @JvmStatic
    fun getDisSearchAb(): String = disSearchAb

    @JvmStatic
    fun getRestPageAb(): String = restPageAb

    /** "true" / "false" for the two home-banner groups, anything else for none. */
    @JvmStatic
    fun getHomeBannerConfig(context: Context): String = string(context, "home_banner_ab", "")

    /** The exit card style under test: 0, 1, 2, or -1 for none. */
    @JvmStatic
    fun getExitCardAdType(context: Context): Int = number(context, "exit_card_ad_type", -1)

    /** The exit card layout to show (1 the reminder variant, others the text variant). */
    @JvmStatic
    fun getExitAbTest(context: Context): Int = number(context, "exit_card_ad_type", 0)

    @JvmStatic
    fun getPayNewPriceConfig(context: Context): String = string(context, "pay_new_price_ab", "")

    @JvmStatic
    fun getSuggestionCardConfig(context: Context): String = string(context, "suggestion_card_ab", "")

    @JvmStatic
    fun getReminderConfig(context: Context): String = string(context, "reminder_ab", "")

    @JvmStatic
    fun getDisLockConfig(context: Context): String = string(context, "dis_lock_ab", "")

    /** The fast-reminder experiment is on for its "true" group. */
    @JvmStatic
    fun isReminderAbEnabled(context: Context): Boolean = getReminderConfig(context) == "true"

    @JvmStatic
    fun isDrinkModuleEnabled(context: Context): Boolean = flag(context, "drink_module_enable", true)

    @JvmStatic
    fun isExitCardEnabled(context: Context): Boolean = flag(context, "exit_card_enable", true)

    @JvmStatic
    fun isAppRecommendEnabled(context: Context): Boolean = flag(context, "app_recommend_enable", true)

    @JvmStatic
    fun isDisIntroEnabled(context: Context): Boolean = flag(context, "dis_intro_enable", false)

    @JvmStatic
    fun isExtraWorkoutsEnabled(context: Context): Boolean = flag(context, "extra_workouts_enable", false)

    @JvmStatic
    fun isUnlockTipEnabled(context: Context): Boolean = flag(context, "unlock_tip_enable", false)

    /** An experiment that was switched off for good: its branch never runs. */
    @JvmStatic
    fun alwaysDisabled(context: Context): Boolean = false

    /** Whether the lose-weight plan offers the sore-area adjustment on its intro page. */
    fun isAdjustPlanEnabled(context: Context): Boolean = flag(context, "adjust_plan_enable", true)
}
