/*
 * Runs the exercise screen of a workout session on top of DoActionFragment. It adds a
 * pause/continue button with its own progress ring, previous and skip buttons, like and dislike
 * toggles, an FAQ entry and a preview of a related exercise. Base hooks such as setupActionPage,
 * setPauseState, updateProgressOnTick and onTimerEvent are overridden so that each exercise
 * refresh also rebuilds these extras and switches the button label between pause, continue and
 * done. Results from PauseActivity (request code 100) and EventBus events feed back into
 * setPauseState and the label. The manuallyPaused flag stops onPause and onStop from changing the
 * label after the user has finished, skipped or gone back.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.zaldadex.workout.topmessageview.TopMessageView
import com.cytevex.widget.ActionPlayView
import com.cytevex.widget.ActionPlayer2
import com.zj.lib.guidetips.ExerciseVo
import com.zj.lib.tts.TTSManager
import com.cylalor.thirtydaylib.views.SoundSettingDialog
import com.cylalor.workoutprocesslib.ui.DoActionFragment
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.DislikeActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.PauseActivity
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikePref
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikeManager
import alnono.loseweightappforwomen.womenworkoutathome.utils.CenterImageSpan
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import com.cylalor.workoutprocesslib.view.ProgressLayout as BtnProgressLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AbTestConfig
import unnamed.InfoDismissedEvent as ActionCloseEvent
import unnamed.ActionToggleEvent
import unnamed.AppState
import unnamed.CountdownController
import unnamed.DisplayUtils
import unnamed.FlagHolder
import unnamed.MessageBanner
import unnamed.PauseEvent
import unnamed.PauseEvent as PlayStateEvent
import unnamed.PoolAction
import unnamed.SafeClickListener
import unnamed.SoundPlayer as SoundHelper
import unnamed.SwitchFragEvent
import unnamed.TimerEvent
import unnamed.InfoDismissedEvent as InfoHideEvent
import unnamed.ActionLogger
import unnamed.WorkoutDataHelper
import unnamed.setDebouncedClick as click
import unnamed.dpToPx
import java.util.Locale

class ActionFragment : DoActionFragment() {
    /**
     * These views are looked up once in findViews and are lateinit, so any method that touches
     * them before findViews runs throws.
     */
    private lateinit var previousButton: View
    private lateinit var skipButton: View
    private lateinit var totalProgressBar: ProgressBar
    private lateinit var pauseBgView: View
    private lateinit var originPreviewContainer: ViewGroup
    private lateinit var pauseTextView: TextView
    private lateinit var btnProgressLayout: BtnProgressLayout


    /**
     * Set to true by sendFinishEvent, sendNextEvent and onPreviousClicked, and reset to false by
     * every setupActionPage. While it is true, onPause and onStop leave the label alone instead of
     * showing continue.
     */
    private var manuallyPaused = false

    /**
     * Called from showSoundDialog. The exercise is paused while the sound dialog is open, and the
     * listener's onDismiss resumes it.
     */
    private fun showExitDialog() {
        if (!isFragmentReady()) {
            return
        }

        val dialog = SoundSettingDialog(activity)
        dialog.setListener(object : SoundSettingDialog.Listener {
            override fun onSettingChanged() {
            }

            override fun onDismiss() {
                setPauseState(false)
            }
        })
        dialog.show()
        // Resuming later goes through the setPauseState override, which also redraws the pause
        // label and resyncs the ring.
        setPauseState(true)
    }

    /**
     * Resumes playback. showPauseLabel picks the done icon for counted exercises and the pause
     * icon for timed ones.
     */
    private fun hidePauseOverlay() {
        setPauseState(false)
        showPauseLabel()
    }

    /**
     * Works as a toggle. A tap on a selected dislike clears it and stores type 2. Otherwise it
     * logs, opens DislikeActivity, selects dislike, clears like and stores type 1. These codes are
     * the ones updateLikeDislikeUi reads back: 0 like, 1 dislike, 2 neither.
     */
    private fun dislikeWorkout(workoutId: Long, day: Int) {
        if (!isAdded) return

        val dislikeView = requireView().findViewById<ImageView>(R.id.action_iv_dislike)

        if (dislikeView.isSelected) {
            requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected = false

            DislikeManager.INSTANCE.updateDislike(
                workoutId,
                sharedData.currentExercise.id,
                2
            )
            return
        }

        // The event name starts with "def_" for default workouts and "dis_" otherwise. The value
        // joins workout id, day, current index and exercise id with underscores, so workout 5, day
        // 3, index 2, exercise 17 gives "5_3_2_17".
        AppEvents.logEvent(
            context,
            if (WorkoutDataHelper.isDefaultWorkout(sharedData.workoutVo.workoutId)) "def_exe_click_dislike" else "dis_exe_click_dislike",
            "${sharedData.workoutVo.workoutId}_${day}_${sharedData.currentIndex}_${sharedData.currentExercise.id}"
        )

        // The isAdded check at the top ensures a context exists for the !! here.
        DislikeActivity.start(
            context!!,
            sharedData.workoutVo,
            sharedData.currentExercise.id,
            sharedData.currentIndex,
            sharedData.currActionListVo,
            true,
            day
        )

        requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected = true
        requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected = false

        DislikeManager.INSTANCE.updateDislike(
            workoutId,
            sharedData.currentExercise.id,
            1
        )
    }

    /**
     * Runs on every setupActionPage, so icons, selection state and listeners are reset for the
     * current exercise. workoutId and day are captured here, and the listeners keep these values
     * until the next setup replaces them.
     */
    private fun setupActionButtons() {
        val workoutId = sharedData.workoutVo.workoutId

        requireView().findViewById<ImageView>(R.id.action_iv_dislike).setImageResource(R.drawable.ic_action_dislike)
        requireView().findViewById<ImageView>(R.id.action_iv_like).setImageResource(R.drawable.ic_action_like)


        // The cast and the !! throw if the host is not ActionActivity or if its backData is null.
        val day = (activity as ActionActivity).backData!!.sets

        updateLikeDislikeUi()

        requireView().findViewById<ImageView>(R.id.action_iv_dislike)
            .setOnClickListener {
                dislikeWorkout(workoutId, day)
            }

        requireView().findViewById<ImageView>(R.id.action_iv_like).setOnClickListener {
            likeWorkout(workoutId, day)
        }

    }

    /**
     * Mirrors dislikeWorkout. A tap on a selected like clears it and stores 2. Otherwise it logs,
     * selects like, clears dislike and stores 0. No activity is opened for a like.
     */
    private fun likeWorkout(workoutId: Long, day: Int) {
        if (!isAdded) return

        val view = requireView().findViewById<ImageView>(R.id.action_iv_like)

        if (view.isSelected) {
            requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected =
                false
            DislikeManager.INSTANCE.updateDislike(
                workoutId,
                sharedData.currentExercise.id,
                2 // reset
            )
            return
        }

        AppEvents.logEvent(
            context,
            if (WorkoutDataHelper.isDefaultWorkout(sharedData.workoutVo.workoutId)) "def_exe_click_like" else "dis_exe_click_like",
            "${sharedData.workoutVo.workoutId}_${day}_${sharedData.currentIndex}_${sharedData.currentExercise.id}"
        )

        requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected =
            false
        requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected =
            true

        DislikeManager.INSTANCE.updateDislike(
            workoutId,
            sharedData.currentExercise.id,
            0 //like
        )

    }

    /**
     * The "7" value pairs this click with the "faq_enter_show" event logged in findViews.
     */
    private fun openFaq() {
        AppEvents.logEvent(
            context,
            "faq_enter_click",
            "7"
        )
        FaqHelper.showFaqByTitle(activity, "")

    }

    /**
     * Used when the pause button is tapped during a timed exercise. TTS is stopped only while
     * countdownValue is above 1. It then calls the base sendHelpEvent directly, so this class's
     * override and its "exe" log are skipped, and "pause" is logged instead.
     */
    private fun onExerciseEnded() {
        if (!isAdded) return
        if (countdownValue > 1) {
            TTSManager.getInstance().stopSpeaking(context)
        }
        ActionLogger.log("pause")
        super.sendHelpEvent()
    }

    /**
     * Used for PauseActivity result 1000.
     */
    private fun resetTimer() {
        restartExercise()
    }

    /**
     * Clearing firstLoad makes hasCountdown return true, so the next setup plays the countdown.
     */
    private fun showCountDown() {
        val activity = activity as ActionActivity?
        activity!!.firstLoad = false
        countdownText.visibility = View.VISIBLE
    }

    /**
     * Display cutouts exist only from API 28, so earlier versions return. post defers the work
     * until the decor view is attached and rootWindowInsets can be read. The top guideline then
     * starts at the safe inset, so an 80 px cutout puts it at 80.
     */
    private fun adjustCutoutGuideline() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        val decorView = activity?.window?.decorView ?: return
        decorView.post {
            // return@post leaves only the lambda when there is no cutout or the view is gone.
            val displayCutout = decorView.rootWindowInsets?.displayCutout ?: return@post
            val cutoutLine = view?.findViewById<Guideline>(R.id.cutout_line_top) ?: return@post
            cutoutLine.setGuidelineBegin(displayCutout.safeInsetTop)
        }
    }

    /**
     * Sets the ring's range by exercise kind. Timed exercises use time as the maximum. Side-based
     * ones use time*4, so 10 becomes 40. Both of these start at 0.
     */
    private fun updateProgressLayout() {
        btnProgressLayout.setAutoProgress(isAutoProgress())

        if (isTimeBased) {
            btnProgressLayout.setMaxProgress(sharedData.currentActionListVo.time)

        } else if (isSideBased) {
            btnProgressLayout.setMaxProgress(sharedData.currentActionListVo.time*4)
        } else {
            // Counted exercises get current equal to max, so the ring shows full, and the method
            // returns before the reset to 0.
            btnProgressLayout.setMaxProgress(sharedData.currentActionListVo.time)
            btnProgressLayout.setCurrentProgress(sharedData.currentActionListVo.time)
            return
        }

        btnProgressLayout.setCurrentProgress(0)
    }

    /**
     * The background view is the button's hit area.
     */
    private fun setupPauseButton() {
        btnProgressLayout.visibility = View.VISIBLE

        pauseBgView.setBackgroundColor(ContextCompat.getColor(activity!!, 2131100047))

        pauseBgView.setOnClickListener(
            View.OnClickListener {
                if (!isAdded) return@OnClickListener
                // For a timed exercise, the button resumes and redraws the label when currentCount
                // equals totalCount. Otherwise it shows continue and goes to help through
                // onExerciseEnded. For other exercises a tap finishes through sendFinishEvent,
                // which also sets manuallyPaused.
                if (isTimeBased) {
                    if (currentCount == totalCount) {
                        hidePauseOverlay()
                    } else {
                        showContinueLabel()
                        onExerciseEnded()
                    }
                } else {
                    sendFinishEvent()
                }
            })
    }

    /**
     * Does nothing for exercises that are not timed, so their done label stays.
     */
    private fun showContinueLabel() {
        if (!isAdded) return

        if (!isTimeBased){
            return
        }
        // The 24 dp icon size is converted to pixels for setBounds.
        val iconSize = DisplayUtils.dpToPx(activity, 24 * 1f)
        val drawable: Drawable? = resources.getDrawable(R.drawable.ic_play_white_small)

        if (drawable == null) {
            return
        }

        drawable.setBounds(0, 0, iconSize, iconSize)

        val imageSpan = CenterImageSpan(drawable)
        val prefix = getString(alnono.loseweightappforwomen.womenworkoutathome.R.string.continue_text).uppercase(Locale.getDefault())
        // The two leading spaces give the icon a character to cover plus a gap before the word.
        val tripleSpaceString = "  $prefix"
        val spannableString = SpannableString(tripleSpaceString)

        // The span covers index 0 only, so "  CONTINUE" renders as the icon, one space, then
        // CONTINUE.
        spannableString.setSpan(imageSpan, 0, 1, 1)

        pauseTextView.text = spannableString
    }

    /**
     * Counted exercises get a finish icon with the done text. All others get a pause icon with the
     * pause text, using the same two-space layout as showContinueLabel.
     */
    private fun showPauseLabel() {
        if (!isAdded) return
        if (!isTimeBased) {
            val iconSize = DisplayUtils.dpToPx(activity, 24 * 1f)
            val drawable: Drawable? = resources.getDrawable(R.drawable.ic_finish_small)
            if (drawable == null) {
                return
            }
            drawable.setBounds(0, 0, iconSize, iconSize)
            val imageSpan = CenterImageSpan(drawable)
            val prefix = getString(R.string.done).uppercase(Locale.getDefault())
            val tripleSpaceString = "  $prefix"

            val spannableString = SpannableString(tripleSpaceString)

            spannableString.setSpan(imageSpan, 0, 1, 1)

            pauseTextView.text = spannableString
            return
        }

        val iconSize = DisplayUtils.dpToPx(activity, 24 * 1f)

        val drawable: Drawable? = resources.getDrawable(R.drawable.ic_pause_small)

        if (drawable == null) {
            return
        }

        drawable.setBounds(0, 0, iconSize, iconSize)
        val imageSpan = CenterImageSpan(drawable)
        val prefix = getString(alnono.loseweightappforwomen.womenworkoutathome.R.string.wp_pause).uppercase(Locale.getDefault())
        val tripleSpaceString = "  $prefix"

        val spannableString = SpannableString(tripleSpaceString)

        spannableString.setSpan(imageSpan, 0, 1, 1)

        pauseTextView.text = spannableString
    }

    /**
     * Created lazily in bindPreviewViews and reused, so rebuilt previews share one player.
     */
    private var actionPlayer: ActionPlayer2? = null

    /**
     * Shows the related exercise only when AppState allows it, AbTestConfig.alwaysDisabled returns
     * true, the container has been cleared, and backData.timestamp equals 126L. The container is
     * cleared only after the first two checks pass, so a failing later check still leaves it
     * empty.
     */
    private fun refreshPreview() {
        if (AppState.shouldHidePreview()) {
            return
        }

        if (!AbTestConfig.alwaysDisabled(context!!)) {
            return
        }

        originPreviewContainer.removeAllViews()

        val activity = activity as ActionActivity
        val backData = activity.backData!!

        if (backData.timestamp != 126L) {
            return
        }

        if (activity.actionList.isEmpty()) {
            return
        }

        // Finds the pool action whose id matches the current exercise. soreReplaceMap is keyed by
        // id strings, which are parsed with toInt below.
        val originPoolActions = activity.helper.findPoolActions(activity.soreReplaceMap)
        var sourcePoolAction: PoolAction? = null

        for (poolAction in originPoolActions) {
            if (poolAction.id.toInt() == sharedData.currentExercise.id) {
                sourcePoolAction = poolAction
                break
            }
        }

        if (sourcePoolAction != null) {
            // Collects map entries whose replacement is the current exercise. LinkedHashMap keeps
            // iteration order, so keys.first() is the first such entry met.
            val allActionIdSet: LinkedHashMap<String, PoolAction> = LinkedHashMap()

            for ((key, value) in activity.soreReplaceMap) {
                if (value.id.toInt() == sharedData.currentExercise.id) {
                    allActionIdSet[key] = value
                }
            }

            // The !! throws if scoreMap has no entry for the id.
            val s = activity.helper.scoreMap[sourcePoolAction.id]!!
            if (allActionIdSet.isNotEmpty()) {
                val d = activity.helper.scoreMap[allActionIdSet.keys.first()]!!
                // Only when the source has no alternates and the replacement has some is a second
                // id added, and then both names are shown joined by "/". Every other branch shows
                // the single replacement key.
                if (s.alternates.isNotEmpty()) {
                    if (d.alternates.isNotEmpty()) {
                        bindPreviewViews(listOf(allActionIdSet.keys.first().toInt()))
                    } else {
                        bindPreviewViews(listOf(allActionIdSet.keys.first().toInt()))
                    }
                } else {
                    if (d.alternates.isNotEmpty()) {
                        bindPreviewViews(listOf(allActionIdSet.keys.first().toInt(), d.alternates.first()))
                    } else {
                        bindPreviewViews(listOf(allActionIdSet.keys.first().toInt()))
                    }
                }
            } else {
                // No entry maps to the current exercise, so this falls back to the source's first
                // alternate and previews the first key whose value has that id. If there is none,
                // nothing is added.
                if (s.alternates.isNotEmpty()) {
                    val alternate = s.alternates.first()

                    val allActionIdSet = LinkedHashMap<String, PoolAction>()

                    for ((key, value) in activity.soreReplaceMap) {
                        if (value.id.toInt() == alternate) {
                            allActionIdSet[key] = value
                        }
                    }

                    if (allActionIdSet.isNotEmpty()) {
                        bindPreviewViews(listOf(allActionIdSet.keys.first().toInt()))
                    }
                }
            }
        }
    }

    /**
     * Adds one preview row per call, with frames taken from the first id. The name is either one
     * exercise name or all names joined by "/", so ids [12, 30] give "name12/name30". exerciseMap
     * lookups throw through !! if an id is missing.
     */
    private fun bindPreviewViews(ids: List<Int>) {
        val rootView = layoutInflater.inflate(R.layout.layout_origin_preview, null, false)
        originPreviewContainer.addView(rootView)


        if (actionPlayer == null) {
            actionPlayer = WidgetFactory.instance.createWidget(context!!)
        }

        rootView.findViewById<ActionPlayView>(R.id.action_preview).player = actionPlayer
        rootView.findViewById<ActionPlayView>(R.id.action_preview)
            .setActionFrames(sharedData.workoutVo.frameMap[ids.first()])


        if (ids.size == 1) {
            rootView.findViewById<TextView>(R.id.tv_name).text = sharedData.workoutVo.exerciseMap[ids.first()]!!.name
        }else{
            rootView.findViewById<TextView>(R.id.tv_name).text = ids.map { sharedData.workoutVo.exerciseMap[it]!!.name }.joinToString ("/")
        }

        val activity = activity as ActionActivity
        // The count comes from the first actionList entry with the first id and is left unset if
        // there is none. Unit "s" is formatted as minutes and seconds, and any other unit gives
        // "x" plus the count, such as "x15".
        val actionListVo = activity.actionList.firstOrNull { it.actionId == ids.first() }
        if (actionListVo != null) {

            rootView.findViewById<TextView>(R.id.tv_count).text = if (actionListVo.unit == "s") {
                CommonUtils.formatMinutesSeconds(actionListVo.time)
            } else {
                "x" + actionListVo.time
            }
        }
    }

    /**
     * Looks up the stored record for this workout and exercise. No record, or type 2, clears both
     * buttons. Type 0 selects like, type 1 selects dislike, and any other type leaves the
     * selection unchanged.
     */
    private fun updateLikeDislikeUi() {
        val dislikeVo = DislikePref.INSTANCE.dislikeList2.firstOrNull {
            it.workoutId == sharedData.workoutVo.workoutId && it.exerciseId == sharedData.currentExercise.id
        }

        if (dislikeVo == null) {
            requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected =
                false
            requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected =
                false
            return
        }

        when (dislikeVo.type) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected =
                    false
                requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected =
                    true
                return
            }

            1 -> {
                requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected =
                    true
                requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected =
                    false
                return
            }

            2 -> {
                requireView().findViewById<ImageView>(R.id.action_iv_dislike).isSelected =
                    false
                requireView().findViewById<ImageView>(R.id.action_iv_like).isSelected =
                    false
                return
            }
        }

    }

    /**
     * Moves the ring to one below the counter, so a progressCount of 5 gives 4. Counted exercises
     * are left untouched because their ring is already full.
     */
    private fun syncBtnProgress(){
        if (isTimeBased){
            btnProgressLayout.setCurrentProgress(progressCount-1)
        }else if (isSideBased){
            btnProgressLayout.setCurrentProgress(sideProgress-1)
        }
    }

    /**
     * Adds two spaces to the name and lets the question icon cover the last one, leaving a
     * one-space gap. For "Squat" the string is 7 characters long and the span covers 6..7. Tapping
     * the name opens help through this class's sendHelpEvent.
     */
    override fun updateActionName() {
        if (!isAdded) {
            return
        }

        val size = resources.getDimensionPixelSize(R.dimen.dp_20)
        val drawable = resources.getDrawable(R.drawable.ic_green_circle_question)
        drawable.setBounds(0, 0, size, size)
        val imageSpan = CenterImageSpan(drawable)
        val name = sharedData.currentExercise.name + "  "
        val length = name.length
        val spannableString = SpannableString(name)
        // icon replaces the last trailing space
        spannableString.setSpan(imageSpan, length - 1, length, 1)
        actionNameText.text = spannableString

        actionNameText.click {
            if (!isAdded) {
                return@click
            }
            this.sendHelpEvent()
        }
    }

    /**
     * Shows what remains. A timed exercise with time 30 and progress 12 shows 18 seconds
     * formatted. A counted one with 15 and 5 shows "x10".
     */
    override fun updateRemainingTime(progress: Int) {
        progressText.text = if (isTimeBased) {
            CommonUtils.formatMinutesSeconds(sharedData.currentActionListVo.time - progress)
        } else {
            "x" + (sharedData.currentActionListVo.time - progress)
        }
    }

    /**
     * Also stops the button ring, but only while it is running.
     */
    override fun stopProgress() {
        super.stopProgress()
        if (btnProgressLayout.isRunning) {
            btnProgressLayout.stop()
        }
    }


    /**
     * The isAdded check prevents access to views after detachment.
     */
    override fun bindClickListeners() {
        if (!isAdded) {
            return
        }

        // On the first exercise the previous button stays visible but is disabled and dimmed to
        // 30% alpha. isEnabled false keeps a click from performing the listener set below. Later
        // exercises restore it.
        if (sharedData.currentIndex == 0) {
            previousButton.visibility = View.VISIBLE
            previousButton.isClickable = false
            previousButton.isEnabled = false
            previousButton.alpha = 0.3f
        } else {
            previousButton.isClickable = true
            previousButton.isEnabled = true
            previousButton.alpha = 1f
        }

        previousButton.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                onPreviousClicked()
            }
        })

        skipButton.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                sendNextEvent()
            }
        })

    }

    /**
     * The base views are found first. The casts throw ClassCastException if the layout uses other
     * view types. The FAQ "show" event is logged each time this runs.
     */
    override fun findViews() {
        super.findViews()

        pauseTextView = findViewById(R.id.tv_pause) as TextView
        pauseBgView = findViewById(R.id.view_bg_pause_btn)
        btnProgressLayout = findViewById(R.id.btn_progress) as BtnProgressLayout
        totalProgressBar = findViewById(R.id.total_progressbar) as ProgressBar
        previousButton = findViewById(R.id.action_pre)
        skipButton = findViewById(R.id.action_next)
        originPreviewContainer = findViewById(R.id.ll_container) as ViewGroup

        AppEvents.logEvent(
            context,
            "faq_enter_show",
            "7"
        )
        requireView().findViewById<ImageView>(R.id.action_iv_faq).setOnClickListener(
            object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    openFaq()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_action
    }

    /**
     * The base setup runs first, and this class's additions are layered on top. The base
     * progressLayout is made invisible rather than gone, and onTimerEvent still reads its
     * isPlaying state.
     */
    override fun setupActionPage() {
        adjustCutoutGuideline()

        adContainer?.removeAllViews()

        super.setupActionPage()

        manuallyPaused = false

        progressLayout.visibility = View.INVISIBLE

        setupPauseButton()
        updateProgressLayout()

        bindClickListeners()

        setupActionButtons()

        // Counted exercises show their target straight away, such as "x12".
        if (!isTimeBased) {
            progressText.visibility = View.VISIBLE
            progressText.text =
                "x" + sharedData.currentActionListVo.time
        }

        refreshPreview()
    }

    /**
     * Left empty so no ad is placed. setupActionPage also clears adContainer.
     */
    override fun initAdContainer(containerLy: ViewGroup?) {
    }

    /**
     * On resume, the label is redrawn and the ring is synced to the current counters.
     */
    override fun setPauseState(isPaused: Boolean) {
        super.setPauseState(isPaused)

        if (!isPaused){
            showPauseLabel()
            syncBtnProgress()
        }
    }

    /**
     * Ignores the passed bar and background and fills its own totalProgressBar after a post. Max
     * is the number of actions and progress is the current index, so index 3 of 10 shows 3 of 10.
     */
    override fun setupTopProgress(
        progressBar: ProgressBar,
        progressBgLayout: ViewGroup,
    ) {
        totalProgressBar.post {
            if (isFragmentReady()) {
                totalProgressBar.max = sharedData.actions.size
                totalProgressBar.progress = sharedData.currentIndex
            }
        }
    }

    /**
     * Pauses first, then opens PauseActivity with request code 100, which onActivityResult
     * matches. Exceptions are printed and swallowed.
     */
    override fun openPauseActivity() {
        try {
            val vo: ExerciseVo = sharedData.currentExercise ?: return
            setPauseState(true)
            PauseActivity.start(
                this@ActionFragment,
                sharedData.workoutVo,
                vo.id,
                sharedData.currentIndex,
                sharedData.currActionListVo,
                true,
                100
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For timed or side-based exercises, once countdownValue is 0 or less, the ring is moved to
     * one below the counter and started. Exercises that are side based only use sideProgress, and
     * any timed one uses progressCount.
     */
    override fun updateProgressOnTick() {
        super.updateProgressOnTick()

        if (isSideBased || isTimeBased) {
            if (countdownValue <= 0) {
                if (isSideBased && !isTimeBased) {
                    btnProgressLayout.setCurrentProgress(sideProgress-1)
                } else {
                    btnProgressLayout.setCurrentProgress(progressCount-1)
                }
                btnProgressLayout.start()
            }
        }
    }

    override fun showBackButton(): Boolean {
        return true
    }

    /**
     * The countdown plays unless the activity is still on its first load. showCountDown and
     * restartExercise clear that flag.
     */
    override fun hasCountdown(): Boolean {
        val activity = activity as ActionActivity?
        return !activity!!.firstLoad
    }

    /**
     * Each call builds a new controller from sharedData.
     */
    override fun createCountdownController(): CountdownController? {
        return TtsCallbackSpeaker(sharedData)
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles PauseActivity results. RESULT_OK posts PauseEvent(false) on the bus. Result 1000
        // restarts with a countdown. Result 1001 resumes and opens help. Any other result,
        // including cancel, just resumes.
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    EventBus.getDefault().post(PlayStateEvent(false))
                }
                1000 -> {
                    showCountDown()
                    setPauseState(false)
                    resetTimer()
                }
                1001 -> {
                    setPauseState(false)
                    sendHelpEvent()
                }
                else -> {
                    setPauseState(false)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stops the countdown controller so it does not keep running after the fragment is detached.
     */
    override fun onDetach() {
        super.onDetach()
        countdownController?.stop()
    }

    /**
     * Runs on both hide and show. It shows the pause label when currentCount equals lastCount, and
     * continue otherwise.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (currentCount == lastCount) {
            showPauseLabel()
        } else {
            showContinueLabel()
        }
    }

    /**
     * Only redraws the label and resyncs the ring. It does not change the pause state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoHide(event: InfoHideEvent) {
        showPauseLabel()
        syncBtnProgress()
    }

    /**
     * Unless the user has left by finishing, skipping or going back, the label switches to
     * continue.
     */
    override fun onPause() {
        super.onPause()
        if (!manuallyPaused) {
            showContinueLabel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: FlagHolder) {
        // When the flag is disabled, only the muted alert is shown in fl_top.
        if (!event.isEnabled) {
            TopMessageView.INSTANCE.showAlert(
                context,
                view!!.findViewById<FrameLayout>(R.id.fl_top),
                getString(R.string.cs_muted)
            )
            return
        }

        val selectDrawable = ContextCompat.getDrawable(context!!, R.drawable.ic_select_flag)!!
        val muteDrawable = ContextCompat.getDrawable(context!!, R.drawable.ic_speak_banner)!!
        // Both icons are set to 16 dp in pixels.
        val size20 = context!!.dpToPx(16 * 1f)
        selectDrawable.setBounds(0, 0, size20, size20)
        muteDrawable.setBounds(0, 0, size20, size20)

        val banner = context!!.getString(R.string.cs_set_country_detail)
        val stringBuilder = SpannableStringBuilder(banner)
        // With "%d " prepended, the mute icon covers 0..2 and the select icon covers the first
        // "%s". For "Tap %s now" that gives "%d Tap %s now", with icons at 0..2 and 7..9.
        stringBuilder.insert(0, "%d ")

        val selectIcon = CenterImageSpan(selectDrawable)
        val muteIcon = CenterImageSpan(muteDrawable)
        // This branch is reached only when the flag is enabled, because the disabled case returned
        // above.
        if (event.isEnabled) {
            val indexOf = stringBuilder.indexOf("%s", 0, false)
            stringBuilder.setSpan(
                selectIcon,
                indexOf,
                indexOf + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        stringBuilder.setSpan(muteIcon, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        MessageBanner.show(
            context!!,
            view!!.findViewById<FrameLayout>(R.id.fl_top),
            stringBuilder
        )
    }

    override fun onResume() {
        super.onResume()
        // When the counts match, the label is left as it is. Otherwise it shows pause.
        if (currentCount == totalCount) {
            return
        }
        showPauseLabel()
    }

    override fun onStop() {
        super.onStop()
        // Same rule as onPause.
        if (!manuallyPaused) {
            showContinueLabel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (!isAdded) return
        // ActionToggleEvent pauses and ActionCloseEvent resumes. Other SwitchFragEvent subtypes
        // are ignored.
        if (event is ActionToggleEvent) {
            setPauseState(true)
        } else if (event is ActionCloseEvent) {
            setPauseState(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)

        // Restarts the ring if it has stopped while the base progressLayout is playing, so the two
        // stay in step.
        if (isSideBased || isTimeBased) {
            if (!btnProgressLayout.isRunning && progressLayout.isPlaying) {
                btnProgressLayout.start()
            }
        }

    }

    override fun playCountdownAnim(countdownValue: Int) {
        super.playCountdownAnim(countdownValue)
        if (!isAdded) return
        // The number is spoken through TTS unless voice is muted, in which case a hint sound plays
        // instead.
        if (!TTSManager.getInstance().isVoiceMuted(activity)) {
            TTSManager.getInstance().speak(
                activity,
                countdownValue.toString(),
                false
            )
        } else {
            SoundHelper.from(activity).play(SoundHelper.HINT)
        }
    }

    /**
     * Stops the countdown, clears firstLoad so hasCountdown returns true, and reruns
     * setupActionPage. refreshPreview runs again after setupActionPage has already called it, and
     * it clears the container before adding, so rows do not pile up when its checks pass.
     */
    fun restartExercise() {
        countdownController?.stop()

        (activity as ActionActivity?)!!.firstLoad = false
        countdownText.visibility = View.VISIBLE

        setupActionPage()

        showPauseLabel()
        refreshPreview()
    }

    override fun sendFinishEvent() {
        super.sendFinishEvent()
        // Set after super, so the later onPause and onStop keep the current label.
        manuallyPaused = true
    }

    override fun sendHelpEvent() {
        if (!isAdded) return
        // TTS is stopped only while countdownValue is above 1. Then "exe" is logged before the
        // base handles help.
        if (countdownValue > 1) {
            TTSManager.getInstance().stopSpeaking(context)
        }
        ActionLogger.log("exe")
        super.sendHelpEvent()
    }

    override fun sendNextEvent() {
        super.sendNextEvent()
        manuallyPaused = true
    }

    /**
     * Does not call super. It logs "pause" and posts a fresh PauseEvent on the bus.
     */
    @SuppressLint("RestrictedApi")
    override fun sendPauseProgressEvent() {
        ActionLogger.log("pause")
        EventBus.getDefault().post(PauseEvent())
    }

    override fun onPreviousClicked() {
        super.onPreviousClicked()
        manuallyPaused = true
    }

    /**
     * The click is logged, then the sound dialog is shown, which pauses the exercise until it is
     * dismissed.
     */
    override fun showSoundDialog() {
        AppEvents.logClick(activity, "DoActionActivity-运动界面点击声音")
        showExitDialog()
    }
}
