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
            Intent().setClassName(activity, "alnono.loseweightappforwomen.womenworkoutathome.debug.DebugABActivity")
        )
    }
}
