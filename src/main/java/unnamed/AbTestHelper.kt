package unnamed

import android.app.Activity
import android.content.Intent
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref

/** A/B groups of the app: refreshed from the remote config, read by pages, shown in debug. */
object AbTestHelper {
    /** Stores the groups the remote config gives now (ABTestPref). */
    @JvmStatic
    fun refresh() {
        ABTestPref.getInstance().refreshAbGroups()
    }

    /** Group of the motivation (unlock) popup: "B" where the popup is on, "A" otherwise. */
    @JvmStatic
    fun getMotPopupGroup(): String {
        val context = ReplaceConfig.getContext() ?: return "A"
        return if (FeatureSwitch.isUnlockDialogEnabled(context)) "B" else "A"
    }

    /** Opens the debug page of the A/B groups. */
    @JvmStatic
    fun openAbTest(activity: Activity) {
        activity.startActivity(
            Intent(activity, alnono.loseweightappforwomen.womenworkoutathome.debug.DebugABActivity::class.java)
        )
    }

    /** Group of the rest-page test (remote config), "" when the test is off. */
    @JvmStatic
    fun getRestPageGroup(): String = AbTestConfig.getRestPageAb()

    /** Group of the suggestion (recommend) card test, as stored by refresh(). */
    @JvmStatic
    fun getRecommendGroup(): String = ABTestPref.getInstance().getShowSuggestionCard2() ?: ""

    /** Group of the fast-reminder test, as stored by refresh(). */
    @JvmStatic
    fun getFastReminderGroup(): String = ABTestPref.getInstance().getReminderABGroup2() ?: ""

    /** Group of the motivation popup test (the unlock dialog). */
    @JvmStatic
    fun getMotivationGroup(): String = getMotPopupGroup()
}
