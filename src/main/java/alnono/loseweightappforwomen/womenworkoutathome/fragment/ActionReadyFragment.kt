/*
 * Shows the pre-exercise ready screen, built on the shared countdown fragment. setupViews fills
 * the exercise title with a help icon, the progress bar, the display-cutout offset and the
 * like/dislike buttons. The like and dislike state lives in DislikePref, keyed by workout id and
 * exercise id, and is written through DislikeManager with type 0 for like, 1 for dislike and 2 for
 * none. Back presses open PauseActivity for a result, and onActivityResult turns that result into
 * a PauseEvent, a help request, or a cleared dialog flag. EventBus switch events keep
 * isShowingDialog in step with the info screen.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.DislikeActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.PauseActivity
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikeManager
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikePref
import alnono.loseweightappforwomen.womenworkoutathome.utils.CenterImageSpan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InfoDismissedEvent as ActionCloseEvent
import unnamed.ActionToggleEvent
import unnamed.DensityUtils
import unnamed.PauseEvent
import unnamed.SwitchFragEvent
import unnamed.WorkoutDataHelper
import unnamed.setOnSingleClickListener

class ActionReadyFragment : ActionBaseFragment() {
    private lateinit var progressBar: ProgressBar

    override fun getLayoutId(): Int {
        return R.layout.fragment_action_ready
    }

    /**
     * Left empty, so this screen puts nothing into the ad container; setupViews also clears the
     * container.
     */
    override fun initAdContainer(container: ViewGroup?) {

    }

    /**
     * Runs after the base class's 42sp setup, so 44sp is the size that ends up on this screen.
     */
    override fun setupCountdown() {
        super.setupCountdown()
        countdownView.setTextSize(DensityUtils.spToPx(activity, 44f).toFloat())
        countdownView.setTextTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD))
    }

    /**
     * Unlike the base exit dialog, this opens PauseActivity with request code 100. It returns
     * without raising isShowingDialog when there is no current exercise, and the result comes back
     * through onActivityResult.
     */
    override fun onBackPressed() {
        try {
            val action = sharedData.currentExercise ?: return
            isShowingDialog = true
            PauseActivity.start(
                this, sharedData.workoutVo, action.id, sharedData.progressIndex,
                sharedData.currActionListVo, false, REQUEST_CODE_PAUSE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun findViews() {
        super.findViews()
        progressBar = findView(R.id.progress_bar) as ProgressBar
    }

    /**
     * Each step reads the current sharedData, which is why refreshAndReset can call this again to
     * redraw for a new exercise.
     */
    override fun setupViews() {
        super.setupViews()
        containerLayout?.removeAllViews()
        setupSubTitle()
        updateReadyProgress()
        applyCutoutInset()
        setupLikeButtons()
    }

    private fun setupSubTitle() {
        if (!isAdded) {
            return
        }
        // The icon is sized to the font_15 dimension so it sits level with the title text.
        val drawableSize = resources.getDimensionPixelSize(R.dimen.font_15)
        val drawable = resources.getDrawable(R.drawable.ic_prepare_help)
        drawable.setBounds(0, 0, drawableSize, drawableSize)
        val span = CenterImageSpan(drawable)

        // Two trailing spaces are added and the span covers only the last one. For "Squat" the
        // text is "Squat  " (length 7), the span runs from 6 to 7, and one plain space separates
        // the name from the icon.
        val text = sharedData.currentExercise.name + "  "
        val i = text.length
        val ss = SpannableString(text)
        ss.setSpan(span, i - 1, i, 1)

        subTitleTv.text = ss
        // Tapping the title is guarded by isAdded, so it does not open help after the fragment has
        // been detached.
        subTitleTv.setOnSingleClickListener {
            if (!isAdded) return@setOnSingleClickListener
            onHelpClick()
        }
    }

    private fun updateReadyProgress() {
        // Posted to the bar so it runs on a later pass of the UI thread; the isViewActive check
        // drops it if the view was torn down in between. With 10 actions and progressIndex 3, the
        // bar shows 3 of 10.
        val runnable = Runnable {
            if (!isViewActive()) {
                return@Runnable
            }

            progressBar.max = sharedData.actionList.size
            progressBar.progress = sharedData.progressIndex
        }
        progressBar.post(runnable)
    }

    private fun applyCutoutInset() {
        // Display cutouts exist only from API 28. rootWindowInsets is null until the view is
        // attached, hence the post on the decor view; the top guideline then moves down by the
        // cutout's safe top inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity?.window?.decorView
            decorView?.post {
                val cutout = decorView.rootWindowInsets?.displayCutout
                cutout?.let {
                    view?.findViewById<androidx.constraintlayout.widget.Guideline>(R.id.cutout_line_top)
                        ?.setGuidelineBegin(it.safeInsetTop)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (!isAdded) return

        // Other SwitchFragEvent subtypes leave the flag unchanged.
        when (event) {
            is ActionToggleEvent -> isShowingDialog = true
            is ActionCloseEvent -> isShowingDialog = false
        }
    }

    fun refreshAndReset() {
        // The countdown is reset before the views are rebuilt, so the restarted count and the
        // redrawn screen belong to the same exercise.
        countdownController?.reset()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both buttons share one pair of images, and isSelected tells the two states apart. backData!!
     * requires the host ActionActivity to have backData set, and its sets value is used as the day
     * in analytics and in DislikeActivity.
     */
    private fun setupLikeButtons() {
        val v = sharedData.workoutVo
        val workoutId = v.workoutId
        val icDislike = requireView().findViewById<ImageView>(R.id.ready_iv_dislike)
        icDislike.setImageResource(R.drawable.ic_dislike_on)
        val icLike = requireView().findViewById<ImageView>(R.id.ready_iv_like)
        icLike.setImageResource(R.drawable.ic_like_on)
        updateLikeState()

        val actionActivity = activity as ActionActivity
        val backData = actionActivity.backData!!
        val day = backData.sets
        requireView().findViewById<ImageView>(R.id.ready_iv_dislike).setOnClickListener {
            handleDislike(workoutId, day)
        }
        requireView().findViewById<ImageView>(R.id.ready_iv_like).setOnClickListener {
            handleLike(workoutId, day)
        }
    }

    private fun updateLikeState() {
        // Takes the first stored record that matches both the workout id and the current exercise
        // id; no record means neither button is selected.
        val actionDislikeVo = DislikePref.INSTANCE.getDislikeList2().firstOrNull {
            it.workoutId == sharedData.workoutVo.workoutId && it.exerciseId == sharedData.currentExercise.id
        }

        if (actionDislikeVo == null) {
            requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = false
            requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = false
            return
        }

        // A type other than 0, 1 or 2 leaves both buttons as they were.
        when (actionDislikeVo.type) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = true
                requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = false
            }

            1 -> {
                requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = true
                requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = false
            }

            2 -> {
                requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = false
                requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = false
            }
        }
    }

    private fun handleDislike(workoutId: Long, day: Int) {
        if (!isAdded) return
        // Pressing an active dislike only clears it and stores 2, with no analytics and no screen
        // change.
        if (requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected) {
            // 之前已经设置过dislike，点击就是修改 like 状态, 之前的状态是dislike，修改成none
            requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = false
            DislikeManager.INSTANCE.updateDislike(workoutId, sharedData.currentExercise.id, 2)
        } else {
            // 点击dislike，都跳转到dislike的界面
            AppEvents.logEvent(
                context,
                if (WorkoutDataHelper.isDefaultWorkout(
                                sharedData.workoutVo.workoutId
                        )
                ) "def_exe_click_dislike" else "dis_exe_click_dislike",
                "${sharedData.workoutVo.workoutId}_${day}_${sharedData.progressIndex}_${sharedData.currentExercise.id}"
            )
            // The analytics label joins workout id, day, progress index and exercise id, e.g.
            // "5_3_2_17". Dislike is then stored as 1 right after the dislike screen is started,
            // whatever happens on that screen.
            DislikeActivity.start(context!!, sharedData.workoutVo, sharedData.currentExercise.id, sharedData.progressIndex, sharedData.currActionListVo, true, day)
            requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = true
            requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = false
            DislikeManager.INSTANCE.updateDislike(workoutId, sharedData.currentExercise.id, 1)
        }
    }

    private fun handleLike(workoutId: Long, day: Int) {
        if (!isAdded) return
        // Same toggle rule as handleDislike: an active like is cleared to type 2, otherwise like
        // is stored as 0 and dislike is deselected so only one can be on.
        if (requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected) {
            // 之前已经设置过like，点击就是修改 like 状态, 之前的状态是like，修改成none
            requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = false
            DislikeManager.INSTANCE.updateDislike(workoutId, sharedData.currentExercise.id, 2)
        } else {
            AppEvents.logEvent(
                context,
                if (WorkoutDataHelper.isDefaultWorkout(
                                sharedData.workoutVo.workoutId
                        )
                ) "def_exe_click_like" else "dis_exe_click_like",
                "${sharedData.workoutVo.workoutId}_${day}_${sharedData.progressIndex}_${sharedData.currentExercise.id}"
            )
            requireView().findViewById<ImageView>(R.id.ready_iv_dislike).isSelected = false
            requireView().findViewById<ImageView>(R.id.ready_iv_like).isSelected = true
            DislikeManager.INSTANCE.updateDislike(workoutId, sharedData.currentExercise.id, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK posts PauseEvent(false) and leaves isShowingDialog as it is. Result 1001
        // clears the flag and opens help, and any other result, a cancel included, only clears the
        // flag.
        if (requestCode == REQUEST_CODE_PAUSE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    EventBus.getDefault().post(PauseEvent(false))
                }
                1001 -> {
                    isShowingDialog = false
                    onHelpClick()
                }
                else -> {
                    isShowingDialog = false
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_PAUSE = 100
    }
}
