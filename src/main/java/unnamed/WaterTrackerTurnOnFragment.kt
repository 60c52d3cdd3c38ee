/*
 * The fragment shows one button; a debounced tap logs the selection with the source the fragment
 * was opened from, sets the module flag, asks the reminder manager to check and start, then
 * replaces this page with the goal page, which gets the same source.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obrobex.firebase_analytics.AnalyticsLogger
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import me.yokeyword.fragmentation.SupportFragment

/**
 * Shown while the water tracker is off: turning it on stores the module flag, starts the drink
 * reminders and moves on to today's tracker.
 */
class WaterTrackerTurnOnFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_turn_on, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment created without arguments logs an empty source.
        val source = arguments?.getString("extra_from") ?: ""
        ClickUtils.setDebounceClick(view.findViewById<TextView>(R.id.wt_turn_on_btn)) {
            // A tap that arrives after the fragment has left its activity is skipped.
            if (!isAdded) return@setDebounceClick
            AnalyticsLogger.logContentSelect(_mActivity, "drink_turnon_click", source)
            WaterPlanPref.INSTANCE.moduleEnable = true
            DrinkModelCenter.getInstance(_mActivity).reminderManager.checkAndStart()
            replaceFragment(WaterTrackerGoalFragment.newInstance(source), false)
        }
    }

    companion object {
        /**
         * Use this factory so the source is stored under "extra_from", the key onViewCreated
         * reads.
         */
        fun newInstance(source: String) = WaterTrackerTurnOnFragment().apply {
            arguments = Bundle().apply {
                putString("extra_from", source)
            }
        }
    }
}
