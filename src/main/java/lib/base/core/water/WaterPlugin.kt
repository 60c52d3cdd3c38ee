/*
 * Wraps the app's OnActionClickListener and OnAdHandler in the water plan's WaterPlanListener and
 * WaterPlanView types and stores the wrappers on the DrinkModelCenter, so later calls from the
 * water plan reach the app's code. Each setter replaces whatever the center held before. Reminder
 * factors are read from the center; after changing them, the caller runs invalidate on
 * getDefaultIntervalFactory so the alarm is scheduled again.
 */
package lib.base.core.water

import android.content.Context
import android.widget.FrameLayout
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.WaterPlanListener
import com.zaldadex.workout.waterplan.WaterPlanView
import com.zaldadex.workout.waterplan.data.IntervalFactors

/**
 * The app's handle on the water plan: it hands the app's leave action and ads to the process's
 * DrinkModelCenter and gives the reminder factors to tune.
 */
class WaterPlugin private constructor(private val center: DrinkModelCenter) {

    /** Recomputes the reminder times after the factors changed. */
    inner class IntervalFactory {
        /**
         * Because the class is inner, this uses the center of the WaterPlugin that created the
         * factory.
         */
        fun invalidate() {
            center.reminderManager.scheduleAlarm()
        }
    }

    /**
     * One factory per plugin, so getDefaultIntervalFactory returns the same object on every call.
     */
    private val intervalFactory = IntervalFactory()

    fun setOnActionClick(listener: OnActionClickListener) {
        center.reminderNotifier = object : WaterPlanListener {
            override fun show(activity: Context) {
                listener.onActionClick(activity)
            }
        }
    }

    fun setOnAdImpl(handler: OnAdHandler) {
        // Each WaterPlanView call maps to a differently named handler method: showIntro loads,
        // showTutorial releases, showGoalDialog shows the loaded ad, and attachToLayout puts the
        // exit ad into the given layout.
        center.adManager = object : WaterPlanView {
            override fun showIntro(activity: Context) {
                handler.loadParticularAd(activity)
            }

            override fun showTutorial(activity: Context) {
                handler.releaseAd(activity)
            }

            override fun showGoalDialog(activity: Context) {
                handler.showLoadedAd(activity)
            }

            override fun attachToLayout(context: Context, frameLayout: FrameLayout) {
                handler.showBottomExitAd(context, frameLayout)
            }

            override fun requestAlarmPermission(
                activity: Context,
                onPermissionCallback: Function1<in Boolean, Unit>,
                notWorkCallback: Function0<Unit>,
                isAlarmPermission: Boolean
            ) {
                // The lambdas turn the Function1 and Function0 callbacks into the Kotlin function
                // types the handler takes, and pass the Boolean through unchanged.
                handler.showBottomParticularAd(activity, { onPermissionCallback(it) }, { notWorkCallback() }, isAlarmPermission)
            }
        }
    }

    fun getBaseFactors(): IntervalFactors = center.intervalFactors

    fun getDefaultIntervalFactory(): IntervalFactory = intervalFactory

    companion object {
        /**
         * Builds a new plugin on each call. The setters write to whatever
         * DrinkModelCenter.getInstance returns, not to the plugin itself.
         */
        @JvmStatic
        fun getInstance(context: Context): WaterPlugin = WaterPlugin(DrinkModelCenter.getInstance(context))
    }
}
