/*
 * Lets the user give a reason for disliking one exercise in a workout, logs that choice, and then
 * either opens a replacement screen or collects free-text feedback. start packs the workout,
 * exercise id, position and day into the Intent, and onCreate reads them back. If the workout, the
 * id or the exercise's map entry is missing, the screen finishes at once. Otherwise the reason
 * panel is shown, and findReasonButton maps each tapped button to a code from 1 to 4. A
 * replacement result or a feedback submit posts a FlagHolder on EventBus before finishing, while
 * back and cancel only finish.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.enableFullScreenModel
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils.setFullScreen
import org.greenrobot.eventbus.EventBus
import unnamed.DeviceUtils
import unnamed.FeedbackHelper
import unnamed.FlagHolder
import unnamed.WorkoutDataHelper
import unnamed.setDebouncedClick as setDebounceClick

/**
 * 不喜欢运动
 */
class DislikeActivity : AppCompatActivity() {
    companion object {
        /**
         * The extra keys must match the ones onCreate reads. A mismatch gives -1 or a null cast
         * there, and the screen closes immediately.
         */
        fun start(
            context: Context,
            workout: WorkoutData,
            exerciseId: Int,
            positionInWorkoutList: Int,
            actionListVo: ActionListVo,
            fromAction: Boolean,
            curDay: Int
        ) {
            val intent = Intent(context, DislikeActivity::class.java)
            intent.putExtra("extra_workout", workout)
            intent.putExtra("extra_exercise_id", exerciseId)
            intent.putExtra("positionInWorkoutList", positionInWorkoutList)
            intent.putExtra("extra_action_list_vo", actionListVo)
            intent.putExtra("from_action", fromAction)
            intent.putExtra("cur_day", curDay)
            context.startActivity(intent)
        }
    }


    /**
     * The -1 defaults mean "not set". onCreate fills all four before it attaches any click
     * listener, so the handlers see real values.
     */
    private var workout: WorkoutData? = null
    private var exerciseId: Int = -1
    private var positionInWorkout: Int = -1
    private var curDay: Int = -1

    /**
     * Picks the default or non-default event name once, on the first reason or back click. By then
     * workout is non-null, because onCreate returns early otherwise, so the !! holds.
     */
    private val reasonTitleLazy by lazy {
        if (WorkoutDataHelper.isDefaultWorkout(workout!!.workoutId)) {
            "def_exe_click_dislike_reason"
        } else {
            "dis_exe_click_dislike_reason"
        }
    }


    /**
     * The FlagHolder event is sent only on the replacement-result and feedback-submit paths; back
     * and cancel call finish directly.
     */
    private fun postEventAndFinish() {
        EventBus.getDefault().post(FlagHolder())
        finish()
    }

    private fun getReasonEventName(): String {
        return reasonTitleLazy
    }

    private fun getCurrentExercise(): ExerciseVo? {
        // Returns null if workout is null, if its exerciseMap is null, or if the map has no entry
        // for exerciseId. onCreate treats that null as a reason to close.
        return workout?.exerciseMap?.get(exerciseId)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The !! throws if the system passes a null base context.
        super.attachBaseContext(DeviceUtils.wrapContext(newBase!!))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The replacement screen is the only activity started for a result here. Any result,
        // including a cancel, posts the flag and closes, since neither code is checked.
        postEventAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dislike_v1)
        setFullScreen(this, true)
        enableFullScreenModel(this)

        // Each early exit in onCreate finishes without posting FlagHolder or logging.
        if (intent == null) {
            back()
            return
        }

        workout = intent.getSerializableExtra("extra_workout") as? WorkoutData

        @Suppress("UNUSED_VARIABLE")
        val actionListVoList =
            intent.getSerializableExtra("extra_action_list_vo") as? ActionListVo

        if (workout == null) {
            back()
            return
        }

        positionInWorkout = intent.getIntExtra("positionInWorkoutList", -1)
        exerciseId = intent.getIntExtra("extra_exercise_id", -1)
        curDay = intent.getIntExtra("cur_day", -1)

        // -1 is also what getIntExtra returns when the extra is absent, so a missing id closes the
        // screen.
        if (exerciseId == -1) {
            back()
            return
        }

        if (getCurrentExercise() == null) {
            back()
            return
        }

        showReasons()
    }

    private fun hideKeyboard() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding the keyboard is best effort. A null decor view or a service failure is caught
            // and ignored.
            imm.hideSoftInputFromWindow(window.peekDecorView().windowToken, 0)
        } catch (e: Exception) {
        }
    }

    private fun onReasonSelected(view: View) {
        // reasonText is null only for code 4.
        val (reasonText, reasonId) = findReasonButton(view)

        // The label joins the ids with underscores. For example, workout 7, day 2, position 3,
        // exercise 15 and reason 1 give "7_2_3_15_1".
        AppEvents.logEvent(
            this,
            getReasonEventName(),
            "${workout!!.workoutId}_${curDay}_${positionInWorkout}_${exerciseId}_$reasonId"
        )

        // Only code 4 stays open and swaps to the feedback editor; codes 1 to 3 offer replacements
        // for the exercise, and its result posts FlagHolder and closes (onActivityResult).
        if (reasonId == 4) {
            showFeedbackEdit()
        } else {
            // The reason code and the button text go to the replacement screen, and its result
            // comes back to onActivityResult.
            startActivityForResult(
                Intent(this, ReplaceExerciseByDislikeActivity::class.java)
                    .putExtra("actionDataPosition", positionInWorkout).putExtra("curWorkoutVo", workout)
                    .putExtra("curDay", curDay).putExtra("dislikeChoiceBtnId", reasonId).putExtra("choiceTxt", reasonText), 1
            )
        }
    }

    private fun back() {
        finish()
    }

    private fun findReasonButton(view: View): Pair<String?, Int> {
        val id = view.id
        // Compares the clicked id against three buttons in order. Any other view,
        // dislike_btn_others included, falls through to code 4 with null text.
        var reason = findViewById<TextView>(R.id.dislike_btn_hard)
        if (id == reason.id) {
            return Pair(reason.text.toString(), 1)
        }

        reason = findViewById<TextView>(R.id.dislike_btn_how)
        if (id == reason.id) {
            return Pair(reason.text.toString(), 2)
        }

        reason = findViewById<TextView>(R.id.dislike_btn_get)
        if (id == reason.id) {
            return Pair(reason.text.toString(), 3)
        }

        return Pair(null, 4)
    }


    private fun showReasons() {
        findViewById<View>(R.id.dislike_edit_layout).visibility = View.GONE
        (findViewById<ConstraintLayout>(R.id.dislike_reason)).visibility = View.VISIBLE
        findViewById<TextView>(R.id.dislike_btn_hard).setDebounceClick {
            onReasonSelected(it)
        }
        findViewById<TextView>(R.id.dislike_btn_how).setDebounceClick {
            onReasonSelected(it)
        }
        findViewById<TextView>(R.id.dislike_btn_get).setDebounceClick {
            onReasonSelected(it)
        }
        // This button has no explicit match in findReasonButton and becomes code 4 by
        // fall-through.
        findViewById<TextView>(R.id.dislike_btn_others).setDebounceClick {
            onReasonSelected(it)
        }
        // Back logs reason code 0, for example "7_2_3_15_0", and closes without the flag event.
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            //回退
            AppEvents.logEvent(
                this,
                getReasonEventName(),
                "${workout!!.workoutId}_${curDay}_${positionInWorkout}_${exerciseId}_0"
            )
            back()
        }
    }


    private fun showFeedbackEdit() {
        // Swaps the panels, hiding the reasons and showing the editor. The cancel and submit
        // listeners are attached only once this path runs.
        val value = findViewById<ConstraintLayout>(R.id.dislike_reason)
        value.visibility = View.GONE
        findViewById<View>(R.id.dislike_edit_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            hideKeyboard()
            // The cancel label has no reason code, for example "7_2_3_15".
            AppEvents.logEvent(
                this, if (WorkoutDataHelper.isDefaultWorkout(workout!!.workoutId)) {
                    "def_exe_click_dislike_feedback_cancel"
                } else {
                    "dis_exe_click_dislike_feedback_cancel"
                },

                "${workout!!.workoutId}_${curDay}_${positionInWorkout}_${exerciseId}"
            )
            back()
        }
        findViewById<TextView>(R.id.submit_button).setOnClickListener {
            hideKeyboard()
            val dislikeEdit = findViewById<EditText>(R.id.dislike_reason_input)
            // The text is saved as typed, even if it is empty; there is no length or blank check.
            FeedbackHelper.saveFeedback(
                this,
                dislikeEdit.text.toString()
            )
            val eventName = if (WorkoutDataHelper.isDefaultWorkout(workout!!.workoutId)) {
                "def_exe_click_dislike_feedback_submit"
            } else {
                "dis_exe_click_dislike_feedback_submit"
            }
            AppEvents.logEvent(
                this,
                eventName,
                "${workout!!.workoutId}_${curDay}_${positionInWorkout}_${exerciseId}"
            )
            postEventAndFinish()
        }
        // Clears any earlier text, focuses the field and asks for the soft keyboard. Exceptions
        // are swallowed, so the editor still shows if this fails.
        try {
            val dislikeEdit = findViewById<EditText>(R.id.dislike_reason_input)
            dislikeEdit.requestFocus()
            dislikeEdit.setText("")
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(dislikeEdit, 0)
        } catch (e: Exception) {
        }
    }
}
