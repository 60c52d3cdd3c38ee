package unnamed

import android.content.Context

/** Feature switches of the workout intro page, read from the remote A/B config (AbTestConfig). */
object FeatureSwitch {
    @JvmStatic
    fun isAdjustPlanEnabled(context: Context): Boolean = AbTestConfig.isAdjustPlanEnabled(context)

    @JvmStatic
    fun isSuggestionEnabled(context: Context): Boolean = AbTestConfig.getSuggestionCardConfig(context) == "true"

    @JvmStatic
    fun isUnlockDialogEnabled(context: Context): Boolean = AbTestConfig.isUnlockTipEnabled(context)
}
