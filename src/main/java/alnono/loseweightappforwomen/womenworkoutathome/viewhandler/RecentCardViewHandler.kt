/*
 * Shows up to two recently done workouts on a home card, loaded off the main thread and bound into
 * two fixed row views. The handler is its own coroutine scope: bind creates the job that
 * coroutineContext uses, so bind must precede setup, and onDestroy cancels it so pending loads
 * stop. Tapping a row goes to startWorkout, which handles custom workouts through a key lookup
 * before opening the intro screen, while "view all" opens RecentActivity. refresh simply reruns
 * setup.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroRestActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.RecentActivity
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.RecentItemBinder
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.ExploreWorkoutFactory
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutSettings
import unnamed.ExploreWorkout
import unnamed.ItemClickListener
import unnamed.WorkoutDataHelper
import unnamed.WorkoutDatabase

class RecentCardViewHandler(view: View) : BaseViewHandler(view), CoroutineScope {

    /**
     * lateinit, so reading coroutineContext before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var job: Job

    /**
     * Main dispatcher lets the code after withContext touch views; with a SupervisorJob a failed
     * child coroutine does not cancel the scope for later setup or refresh calls.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun bind() {
        job = SupervisorJob()
    }

    override fun setup() {
        launch {
            // The database read and conversion run on the Default dispatcher, and only the
            // finished list comes back to the main thread.
            val recentWorkouts = withContext(Dispatchers.Default) {
                val last2 = WorkoutDatabase.getLastWorkoutPerCategory(context)
                val results = arrayListOf<ExploreWorkout>()
                // Entries the factory cannot convert come back null and are dropped, so the list
                // can be shorter than the database result.
                last2.forEach {
                    val value = ExploreWorkoutFactory.toExploreWorkout(context, it)
                    if (value != null) {
                        results.add(value)
                    }
                }
                results
            }
            // An empty result hides the whole card; a later refresh that finds workouts makes it
            // visible again.
            if (recentWorkouts.isEmpty()) {
                view.visibility = View.GONE
                return@launch
            } else {
                view.visibility = View.VISIBLE
            }
            val root = view
            val viewAll = root.findViewById<TextView>(R.id.view_all)
            viewAll.setOnClickListener {
                openRecentActivity()
            }

            val recent1 = root.findViewById<View>(R.id.first_recent_record)
            val h1 = RecentItemBinder.ViewHolder(recent1)
            root.findViewById<View>(R.id.first_recent_record)
                .findViewById<View>(R.id.view_divider).visibility = View.GONE
            // The first row always shows the first workout; the second-row click handler does the
            // same thing for index 1.
            h1.bind(recentWorkouts[0], object : ItemClickListener<ExploreWorkout> {
                override fun onItemClick(item: ExploreWorkout, position: Int) {
                    startWorkout(item)
                }

                override fun onItemViewClick(item: ExploreWorkout, position: Int, source: View) {
                }
            })

            // The second row needs at least two workouts and shouldShowPay to be true; otherwise
            // it is hidden, including when an earlier refresh had shown it.
            if (recentWorkouts.size < 2 || !IapHelperKt.shouldShowPay(root.context)) {
                val recent2 = root.findViewById<View>(R.id.second_recent_record)
                recent2.visibility = View.GONE
                return@launch
            }

            val recent2 = root.findViewById<View>(R.id.second_recent_record)
            recent2.visibility = View.VISIBLE
            val h2 = RecentItemBinder.ViewHolder(recent2)
            val divBot = root.findViewById<View>(R.id.second_recent_record)
                .findViewById<View>(R.id.view_divider)
            divBot.visibility = View.GONE
            h2.bind(recentWorkouts[1], object : ItemClickListener<ExploreWorkout> {
                override fun onItemClick(item: ExploreWorkout, position: Int) {
                    startWorkout(item)
                }

                override fun onItemViewClick(item: ExploreWorkout, position: Int, source: View) {
                }
            })
        }
    }

    /**
     * After cancel the job is never recreated, so coroutines launched by a later setup are
     * cancelled immediately.
     */
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * Sets the same shared source and refresh flags as startWorkout before opening the full recent
     * list.
     */
    private fun openRecentActivity() {
        val fu = WorkoutSettings.instance
        fu.source = "11"
        fu.isNeedRefresh = true
        context.startActivity(Intent(context, RecentActivity::class.java))
    }

    /**
     * Custom workouts get a new ExploreWorkout filled through copyFrom, so the resolved key is set
     * on that object and not on the item bound to the row.
     */
    private fun startWorkout(ma: ExploreWorkout) {
        try {
            val fu = WorkoutSettings.instance
            fu.source = "11"
            fu.isNeedRefresh = true
            val dataHelper = WorkoutDataHelper.instance
            if (dataHelper.isCustomWorkout(ma.getId())) {

                val ma2 = ExploreWorkout()
                ma2.copyFrom(ma)
                val value = dataHelper.resolveKey(context, ma2.getKey())
                ma2.setKey(value)

                val workoutHelper: WorkoutHelper = WorkoutHelper.getInstance()
                val customWorkoutActions =
                    workoutHelper.getWorkoutActions(context, ma.getId())

                // The resolved key, parsed as an Int, indexes the list of actions for this
                // workout; a non-numeric key or a missing index throws, which the catch below
                // absorbs, and no screen opens.
                val ActionGroup = customWorkoutActions[ma2.getKey().toInt()] as ActionGroup
                // A custom workout without actions opens the rest screen instead.
                if (ActionGroup.actions.isEmpty()) {
                    LWActionIntroRestActivity.start(context as Activity, ma2)
                } else {
                    CommonUtils.launchActionIntro(context as Activity, ma2, 1, "re")
                }
            } else {
                // Workouts that are not custom launch with the item exactly as it was bound.
                CommonUtils.launchActionIntro(context as Activity, ma, 1, "re")
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Reruns the full load and rebinding, including the click listeners, inside the same job.
     */
    fun refresh() {
        setup()
    }

}
