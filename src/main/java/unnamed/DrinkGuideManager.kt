package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import alnono.loseweightappforwomen.womenworkoutathome.R
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity

/**
 * The one-time prompt on the home screen that introduces the water plan: shown once per install
 * (remembered in the app's preferences); "open" leads to the water plan screen.
 */
class DrinkGuideManager private constructor() {

    private var dialog: AlertDialog? = null

    fun hasShown(activity: Activity): Boolean = ProUtils.getBoolean(activity, KEY_SHOWN, false)

    /** Shows the prompt unless it was shown before or the screen is going away. */
    fun showIfNeeded(activity: Activity): Boolean {
        if (activity.isFinishing || hasShown(activity) || dialog?.isShowing == true) {
            return false
        }
        ProUtils.putBoolean(activity, KEY_SHOWN, true)
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.drink_guide_title)
            .setMessage(R.string.drink_guide_message)
            .setPositiveButton(R.string.drink_guide_open) { d, _ ->
                d.dismiss()
                WaterPlanActivity.start(activity, "drink_guide")
            }
            .setNegativeButton(R.string.drink_guide_later) { d, _ ->
                d.dismiss()
            }
            .setOnDismissListener { dialog = null }
            .show()
        return true
    }

    companion object {
        private const val KEY_SHOWN = "drink_guide_shown"

        @Volatile
        private var instance: DrinkGuideManager? = null

        @JvmStatic
        fun getInstance(): DrinkGuideManager {
            return instance ?: synchronized(this) {
                instance ?: DrinkGuideManager().also { instance = it }
            }
        }
    }
}
