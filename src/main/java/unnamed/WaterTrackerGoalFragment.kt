/*
 * Shows today's water progress and records one more drink as soon as its view is created. It reads
 * today's count, draws the current level, logs an analytics event, then stores a record and
 * animates the percentage from the old value to the new one. Coroutines run on the main thread
 * under a Job that lives from onCreateView to onDestroyView, so a pending query or insert ends
 * with the view. The drinkAdded flag survives recreation through the saved state. The finished
 * screen is posted through a shared Handler, removed while the page is hidden and posted again
 * when it is shown.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.WaterPlanConfig.INSTANCE as WaterPlanConfig
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.zaldadex.workout.waterplan.StatusBarUtilsKt
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.zaldadex.workout.waterplan.data.WaterRecordQuery
import com.obrobex.firebase_analytics.AnalyticsLogger
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment
import kotlin.coroutines.CoroutineContext

class WaterTrackerGoalFragment : SupportFragment(), CoroutineScope {

    /**
     * Created in onCreateView and cancelled in onDestroyView, so every coroutine launched from
     * this fragment is bound to the current view.
     */
    private lateinit var job: Job

    /**
     * Index into getMediumAmounts or getDurationHours when the record is inserted, read from
     * WaterPlanPref.cupIndex in onViewCreated; it must be in range for whichever list the unit
     * selects.
     */
    private var selectedIndex = 0
    /**
     * Starts as today's stored count and is raised by one in addDrink.
     */
    private var drinkCount = 0
    private var drinkAdded = false
    /**
     * Bound to the looper of the thread that constructs the fragment, so showFinished runs there.
     */
    private val handler = Handler()
    /**
     * Set when the progress animation ends and never cleared, so every later return to this page
     * reschedules the finished screen.
     */
    private var finishedDue = false
    /**
     * Casts the host, so this fragment must be hosted by WaterPlanActivity or the cast fails when
     * the runnable fires.
     */
    private val showFinished = Runnable {
        (_mActivity as WaterPlanActivity).showInterstitialAd()
        replaceFragment(DrinkFinishedFragment(), false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Back from the settings page: the count is shown against the target chosen there.
        if (finishedDue) {
            updateProgress()
            handler.postDelayed(showFinished, 500)
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Keeps the finished screen from replacing this page while another page covers it;
        // onSupportVisible posts it again.
        handler.removeCallbacks(showFinished)
    }

    private fun initData(){
        // The query suspends, and the steps after it run on the main thread once it returns.
        launch {
            val drinkCountList = WaterRecordQuery.getInstance().queryTodayCount(_mActivity)
            drinkCount = drinkCountList
            updateProgress()
            // Order matters: updateProgress draws the level before this visit's drink, and
            // trackDrinkClick then adds it.
            trackDrinkClick()
        }
    }


    private fun initToolbar(){
        val statusBarHeightVoid = StatusBarUtils.getStatusBarHeight(_mActivity)
        // The margin is added after the toolbar is laid out; the view is looked up again so
        // nothing runs if it has been destroyed by then.
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).post {
            view?.findViewById<Toolbar>(R.id.unlock_toolbar)?.let {
                StatusBarUtilsKt.addTopMargin(it, statusBarHeightVoid)
            }
        }
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).title = resources.getString(R.string.wt_goal_Title)
        val background = requireView().findViewById<Toolbar>(R.id.unlock_toolbar).background
        background.alpha = 0
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
        (_mActivity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.unlock_toolbar))
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar)!!.setNavigationOnClickListener {
            _mActivity.onBackPressed()
        }
        (_mActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun updateProgress() {
        // Also called after a suspend point and from onSupportVisible, when the fragment may be
        // detached and requireView would throw.
        if (!isAdded) return
        val totalCount =
            DrinkModelCenter.getInstance(_mActivity).intervalFactors.drinkTargetCount
        val oldProgress = WaterPlanConfig.percentOf(drinkCount, totalCount).toInt()
        val wtLevelLayoutParams = requireView().findViewById<View>(R.id.wt_level).layoutParams as ConstraintLayout.LayoutParams
        val loadingLayoutParams = requireView().findViewById<LottieAnimationView>(R.id.water_wave_loading).layoutParams as ConstraintLayout.LayoutParams
        if (drinkCount >= totalCount) {
            requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_completed)
            requireView().findViewById<LottieAnimationView>(R.id.water_wave_loading).progress = 0.8f
            // Example with a target of 8: the wave bias is 1/9 and the level bias is 7.5/9, about
            // 0.83, whenever the count has reached or passed the target.
            loadingLayoutParams.verticalBias = 1f / (totalCount + 1)
            wtLevelLayoutParams.verticalBias = (totalCount + 1 - 1.5f) / (totalCount + 1)

        } else {
            requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_icon_normal)
            requireView().findViewById<LottieAnimationView>(R.id.water_wave_loading).progress = 0.05f
            loadingLayoutParams.verticalBias = 2f / (totalCount + 1)
            // Example with a target of 8 and 3 drinks: the level bias is 3/9, about 0.33, and the
            // wave bias is 2/9.
            wtLevelLayoutParams.verticalBias =
                drinkCount.toFloat() / (totalCount + 1)
        }

        requireView().findViewById<TextView>(R.id.circle_current_process).text = "${oldProgress}%"
        val totalText = getString(R.string.x_cups, totalCount.toString())
        requireView().findViewById<TextView>(R.id.circle_process_total).text = "${drinkCount}/${totalText}"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val drinkModel = DrinkModelCenter.getInstance(_mActivity)
        drinkModel.adManager?.showIntro(_mActivity)
        // Any pending drink reminder is cleared because this page is open.
        DrinkModelCenter.getInstance(_mActivity).reminderManager.cancelNotification()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.wt_fragment_drink_unlock, container, false)
        job = Job()
        // Only restores the flag; drinkCount is read again from storage by initData.
        savedInstanceState?.run {
            drinkAdded = getBoolean("drinkAdded")
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        inflater.inflate(R.menu.menu_drink_unlock_file, menu)
    }

    /**
     * Reports every item as handled, not only the settings item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.unlock_setting) {
            start(DrinkSettingFragment())
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("drinkAdded", drinkAdded)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The settings item is shown only while the plan is enabled.
        if (DrinkModelCenter.getInstance(_mActivity).isPlanEnabled()) {
            setHasOptionsMenu(true)
        }

        selectedIndex = WaterPlanPref.cupIndex
        requireView().findViewById<LottieAnimationView>(R.id.water_wave_loading).setAnimation("wwl.json")
        initData()
        initToolbar()
    }

    /**
     * Counts one drink, animates the percentage and stores the record once. With a target of 8 and
     * 3 stored drinks, the text animates from the percentage of 3/8 to that of 4/8, and the goal
     * is not reached.
     */
    private suspend fun addDrink() {
        val planType = WaterPlanPref.capacityUnit

        val totalCount =
            DrinkModelCenter.getInstance(_mActivity).intervalFactors.drinkTargetCount
        // The drink was already recorded before the fragment was recreated, so it is not counted twice
        if (drinkAdded) {
            // After recreation, the query already includes this visit's record, so a count of 4
            // becomes 3 here and then 4 again below.
            drinkCount--
        }
        val oldProgress = WaterPlanConfig.percentOf(drinkCount, totalCount).toInt()
        drinkCount += 1
        val currentPercent = WaterPlanConfig.percentOf(drinkCount, totalCount).toInt()
        val isGoalReached = drinkCount >= totalCount

        requireView().findViewById<LottieAnimationView>(R.id.water_wave_loading).speed = 1.5f
        requireView().findViewById<LottieAnimationView>(R.id.water_wave_loading).playAnimation()

        // Runs from the old to the new truncated percentage; with the 100 ms start delay, the end
        // listener fires about 1600 ms after start.
        val animator = ValueAnimator.ofInt(oldProgress, currentPercent)
        animator.duration = 1500
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            if (it == null) return@addUpdateListener
            // Uses a nullable view lookup because updates can arrive after the view is gone.
            view?.findViewById<TextView>(R.id.circle_current_process)?.text = "${it.animatedValue}%"
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The animation can end after the fragment is detached, when requireView would
                // throw.
                if (!isAdded) {
                    return
                }
                if (isGoalReached) {
                    requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_completed)

                } else requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_icon_normal)

                // The complete screen follows 500 ms after the animation, whether or not the goal
                // is reached, once this page is the one shown (not while the settings page is over it).
                finishedDue = true
                if (isSupportVisible) handler.postDelayed(showFinished, 500)

            }
        })
        animator.startDelay = 100
        animator.start()

        // The record is inserted only once per fragment, even across recreation. Unit 0 stores a
        // medium amount and any other unit stores duration hours, both picked by selectedIndex.
        if (!drinkAdded) {
            WaterRecordQuery.getInstance().apply {
                if (planType == 0) {
                    insertRecord(
                        context!!,
                        0,
                        WaterPlanConfig.getMediumAmounts()[selectedIndex]
                    )
                } else {
                    insertRecord(
                        context!!,
                        1,
                        WaterPlanConfig.getDurationHours()[selectedIndex]
                    )
                }
            }
            drinkAdded = true
        }

        // Runs on every call to addDrink, including after recreation when no new record is
        // inserted.
        DrinkModelCenter.getInstance(_mActivity).reminderManager.onDrinkRecorded()

        val textTotal = getString(R.string.x_cups, totalCount.toString())

        // The total is shown at once, while the percentage is still animating.
        requireView().findViewById<TextView>(R.id.circle_process_total).text = "${drinkCount}/${textTotal}"
    }

    private suspend fun trackDrinkClick() {
        if (!isAdded) return
        // The source set by newInstance is sent with the event.
        val from = arguments?.getString("extra_from") ?: ""
        AnalyticsLogger.logEvent(_mActivity, "drink_click", from)
        addDrink()
    }

    /**
     * Reads the lateinit job, so no coroutine may be launched before onCreateView has run.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    companion object {
        /**
         * The source string is stored in the arguments under the key that trackDrinkClick reads.
         */
        fun newInstance(source: String) = WaterTrackerGoalFragment().apply {
            arguments = Bundle().apply {
                putString("extra_from", source)
            }
        }
    }
}
