/*
 * Shows a pause screen for the exercise currently running in a workout, with a pause panel
 * (restart, quit, resume) and a quit panel (reasons for quitting), only one of them visible at a
 * time. A fragment launches it through start, onCreate reads the same extras back, finishes early
 * through back() if any required one is missing, then fills in the exercise name and animation and
 * wires every button. Each choice logs an analytics event, may set a result code for the launching
 * fragment, and leaves through back(). The field pauseState records which panel is showing, so the
 * back button and back key can step from the quit panel to the pause panel. The animation player
 * restarts in onResume, pauses in onStop and is released in onDestroy.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionAnimation
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.obrobex.firebase_analytics.AppEvents

import org.greenrobot.eventbus.EventBus

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.fragment.EmptyFragmentItem
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ExerciseInfoFragment
import alnono.loseweightappforwomen.womenworkoutathome.utils.CenterImageSpan
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtils

import unnamed.WorkoutDataHelper
import unnamed.FeedbackHelper
import unnamed.WorkoutPrefs
import unnamed.DeviceUtils
import unnamed.StatusBarUtils
import unnamed.ClickUtils

class PauseActivity : AppCompatActivity() {

    companion object {
        /**
         * Launches through the fragment's startActivityForResult, so the result codes set by this
         * screen (1000 or RESULT_OK) reach that fragment's onActivityResult. The extra keys here
         * must match the ones onCreate reads.
         */
        fun start(
            context: Fragment,
            workout: WorkoutData,
            exerciseId: Int,
            positionInWorkoutList: Int,
            actionListVo: ActionListVo,
            fromAction: Boolean,
            requestCode: Int
        ) {
            val intent = Intent(context.activity, PauseActivity::class.java)
            intent.putExtra("extra_workout", workout)
            intent.putExtra("extra_exercise_id", exerciseId)
            intent.putExtra("positionInWorkoutList", positionInWorkoutList)
            intent.putExtra("extra_action_list_vo", actionListVo)
            intent.putExtra("from_action", fromAction)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var workout: WorkoutData? = null
    private var positionInWorkoutList: Int = -1
    private var exerciseId: Int = -1
    private var actionListVo: ActionListVo? = null
    /**
     * 1 means the pause panel is visible and 0 means the quit panel is. The initial -1 is replaced
     * at the start of onCreate, and the back button and back key read this value.
     */
    private var pauseState = -1

    private fun showPauseLayout() {
        findViewById<ScrollView>(R.id.pause_constraint_layout).visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.quit_layout).visibility = View.GONE
        pauseState = 1
    }

    /**
     * Looked up again on every access using exerciseId, so it is null when the workout is missing
     * or its frame map has no entry for that id.
     */
    private val actionVo: ActionAnimation?
        get() = workout?.frameMap?.get(exerciseId)

    private val exerciseVo: ExerciseVo?
        get() = workout?.exerciseMap?.get(exerciseId)

    /**
     * All exits from this screen except the system back path go through here. A result set before
     * this call is kept, because finish() only ends the activity.
     */
    private fun back() {
        EventBus.getDefault().post(EmptyFragmentItem())
        finish()
    }

    /**
     * Adds an icon after the name, sets the result on tv_exercise_name as a side effect, and also
     * returns the builder.
     */
    private fun showExerciseName(exerciseName: String): SpannableStringBuilder {

        val info = "$exerciseName${"  logo"}"
        val ssb =
            SpannableStringBuilder(info).apply {
                val myDrawable = resources.getDrawable(R.drawable.ic_question)
                myDrawable.setBounds(0, 0, myDrawable.minimumWidth,
                    myDrawable.minimumHeight)
                // The span replaces the four characters "logo" after the two spaces with the icon.
                // For example, "Squat" has length 5, so the text becomes "Squat  logo" and the
                // span covers indices 7 to 11.
                setSpan(CenterImageSpan(myDrawable), exerciseName.length + 2, exerciseName.length + 2 + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.tv_exercise_name).text = this

            }
        return ssb
    }

    private fun openHelp() {
        FeedbackHelper.sendFeedback(this, "")
    }

    private fun showQuitLayout() {
        findViewById<ScrollView>(R.id.quit_layout).visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.pause_constraint_layout).visibility = View.GONE
        pauseState = 0
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DeviceUtils.wrapContext(newBase))
    }

    /**
     * These keys are evaluated once, on first use, and need workout to be non-null at that moment.
     * Default workouts and other workouts get different event names.
     */
    private val pauseChoiceKey by lazy {
        if (WorkoutDataHelper.isDefaultWorkout(workout!!.workoutId)) {
            "def_exe_pause_choice"
        } else "dis_exe_pause_choice"
    }

    private val quitChoiceKey by lazy {
        if (WorkoutDataHelper.isDefaultWorkout(workout!!.workoutId)) {
            "def_exe_quit_choice"
        } else "dis_exe_quit_choice"
    }

    private val quitFeedbackKey by lazy {
        if (WorkoutDataHelper.isDefaultWorkout(workout!!.workoutId)) {
            "def_exe_quit_feedback"
        } else "dis_exe_quit_feedback"
    }

    /**
     * Reached only while the pause panel is showing, because onKeyDown consumes the back key while
     * the quit panel is visible. The label has the form
     * back_<workoutId>_<index>_<position>_<exerciseId>, for example back_3_2_4_17.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(EmptyFragmentItem())
        AppEvents.logEvent(
            this,
            pauseChoiceKey,
            "back_${workout!!.workoutId}_${WorkoutPrefs.getWorkoutIndex(this)}_$positionInWorkoutList" + "_$exerciseId"
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558449)
        WindowUtils.setTransparentStatusBar(this, false)
        WindowUtils.addTopMargin(findViewById<ImageButton>(R.id.iv_back), StatusBarUtils.getStatusBarHeight(this))
        // Set before any early return, so the back key handling starts out in the pause-panel
        // state.
        pauseState = 1
        if (intent == null) {
            back()
            return
        }
        workout = intent.getSerializableExtra("extra_workout") as? WorkoutData
        actionListVo = intent.getSerializableExtra("extra_action_list_vo") as? ActionListVo
        if (workout == null) {
            back()
            return
        }
        positionInWorkoutList = intent.getIntExtra("positionInWorkoutList", -1)
        exerciseId = intent.getIntExtra("extra_exercise_id", -1)
        // -1 is the default used when the extra is absent, so a missing id ends the screen.
        if (exerciseId == -1) {
            back()
            return
        }
        // The local copy does the map lookup once, can be treated as non-null after the check, and
        // is captured by the info-click handler further down.
        val exerciseVo = exerciseVo
        if (exerciseVo == null) {
            back()
            return
        }
        val fromAction = intent.getBooleanExtra("from_action", false)
        findViewById<TextView>(R.id.tv_restart).visibility = if (fromAction) View.VISIBLE else View.GONE
        val actionVo: ActionAnimation? = actionVo
        showExerciseName(exerciseVo.name)
        findViewById<ActionPlayView>(R.id.action_player).player = WidgetFactory.instance.createWidget(this)
        findViewById<ActionPlayView>(R.id.action_player).setActionFrames(actionVo)
        // Read once here for the pause-panel events. The quit-panel handlers read the preference
        // again at click time instead.
        val workoutIndex = WorkoutPrefs.getWorkoutIndex(this)
        // Restart is the only choice that reports 1000 to the caller.
        findViewById<TextView>(R.id.tv_restart).setOnClickListener {
            //重新开始
            AppEvents.logEvent(
                this,
                pauseChoiceKey,
                "rst_${workout!!.workoutId}_${workoutIndex}_$positionInWorkoutList" + "_$exerciseId"
            )
            setResult(1000)
            back()
        }
        // This choice does not finish the activity. It only switches to the quit panel, where a
        // reason is chosen.
        findViewById<TextView>(R.id.tv_quit).setOnClickListener {
            //退出
            AppEvents.logEvent(
                this,
                pauseChoiceKey,
                "quit_${workout!!.workoutId}_${workoutIndex}_$positionInWorkoutList" + "_$exerciseId"
            )
            showQuitLayout()
        }
        // No result is set here, so the caller receives the default cancelled result.
        findViewById<TextView>(R.id.tv_resume).setOnClickListener {
            //继续
            AppEvents.logEvent(
                this,
                pauseChoiceKey,
                "resm_${workout!!.workoutId}_${workoutIndex}_$positionInWorkoutList" + "_$exerciseId"
            )
            back()
        }
        // Adds the exercise info fragment into R.id.content. If the action list extra was absent,
        // the click does nothing apart from logging.
        ClickUtils.setDebounceClick(findViewById<ConstraintLayout>(R.id.pause_top_layout)) {
            AppEvents.logClick(this, "PauseActivity-点击运动名称")
            val actionListVo = actionListVo ?: return@setDebounceClick
            val w = workout ?: return@setDebounceClick
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content, ExerciseInfoFragment.newInstance(w, exerciseVo, actionListVo, workoutIndex, positionInWorkoutList))
            transaction.commit()
        }
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(
            {
                // On the pause panel this leaves the screen through onBackPressed, which logs and
                // finishes. On the quit panel it only returns to the pause panel.
                if (pauseState == 1) {
                    onBackPressed()
                } else {
                    showPauseLayout()
                }
            })
        findViewById<TextView>(R.id.tv_feedback).setOnClickListener(
            {
                // The label tells which panel the feedback link was tapped from: "1" for the pause
                // panel and "2" for the quit panel.
                if (pauseState == 1) {
                    AppEvents.logEvent(this, quitFeedbackKey, "1")
                } else {
                    AppEvents.logEvent(this, quitFeedbackKey, "2")
                }
                openHelp()
            })
        //退出
        findViewById<TextView>(R.id.tv_quit_exit).setOnClickListener {
            // All four quit options set RESULT_OK and then close the screen, so the caller cannot
            // tell them apart from the result code. Only the logged label prefix differs: quit, 1,
            // 2 or 3.
            AppEvents.logEvent(
                this,
                quitChoiceKey,
                "quit_${workout!!.workoutId}_${WorkoutPrefs.getWorkoutIndex(this@PauseActivity)}_$positionInWorkoutList" + "_$exerciseId"
            )
            setResult(Activity.RESULT_OK)
            back()
        }
        findViewById<TextView>(R.id.tv_take_a_look).setOnClickListener {
            AppEvents.logEvent(
                this,
                quitChoiceKey,
                "1_${workout!!.workoutId}_${WorkoutPrefs.getWorkoutIndex(this@PauseActivity)}_$positionInWorkoutList" + "_$exerciseId"
            )
            setResult(Activity.RESULT_OK)
            back()
        }

        findViewById<TextView>(R.id.tv_too_hard).setOnClickListener {
            AppEvents.logEvent(
                this,
                quitChoiceKey,
                "2_${workout!!.workoutId}_${WorkoutPrefs.getWorkoutIndex(this@PauseActivity)}_$positionInWorkoutList" + "_$exerciseId"
            )
            setResult(Activity.RESULT_OK)
            back()
        }
        findViewById<TextView>(R.id.tv_dont_know_how_to_do).setOnClickListener {
            AppEvents.logEvent(
                this,
                quitChoiceKey,
                "3_${workout!!.workoutId}_${WorkoutPrefs.getWorkoutIndex(this@PauseActivity)}_$positionInWorkoutList" + "_$exerciseId"
            )
            setResult(Activity.RESULT_OK)
            back()
        }
        // Assigning flags replaces every paint flag with underline alone, which clears
        // anti-aliasing. The next line turns anti-aliasing back on.
        findViewById<TextView>(R.id.tv_feedback).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_feedback).paint.isAntiAlias = true
    }

    override fun onDestroy() {
        // The content view is set before any early return in onCreate, so the player view still
        // exists here even when the screen closed at once.
        findViewById<ActionPlayView>(R.id.action_player).release()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes the key, so onBackPressed and its "back" event are skipped
            // while the user is only leaving the quit panel.
            KeyEvent.KEYCODE_BACK -> if (pauseState == 0) {
                showPauseLayout()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes every time the screen returns to the foreground, including the first
        // time it is shown. onStop pauses it again.
        findViewById<ActionPlayView>(R.id.action_player).restart()
    }

    override fun onStop() {
        super.onStop()
        findViewById<ActionPlayView>(R.id.action_player).pause()
    }
}
