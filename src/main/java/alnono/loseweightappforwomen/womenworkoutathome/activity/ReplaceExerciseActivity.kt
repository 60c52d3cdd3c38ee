/*
 * Shows a sliding sheet that lists the current workout's actions as replacements for the action
 * being edited in EditPlanState. Setup fills a header with the current exercise's name and
 * animation, fills the list, and slides the sheet in. Tapping an item opens an info dialog. When
 * that dialog saves, the chosen id, time and unit are written into the edited action, which is
 * returned under the "editAction" extra before the activity finishes. Back presses and mask taps
 * close an open info dialog first, then slide the sheet out and finish.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.cylalor.workouthelper.widget.ActionPlayer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.widget.ActionPlayView
import alnono.loseweightappforwomen.womenworkoutathome.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alnono.loseweightappforwomen.womenworkoutathome.editplan.EditPlanState
import alnono.loseweightappforwomen.womenworkoutathome.editplan.ReplaceExerciseItemViewBinder
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.AdLogger
import unnamed.DisplayUtils
import unnamed.ExerciseInfoDialogFragment
import unnamed.ItemClickListener
import unnamed.StatusBarUtils
import unnamed.MissingActionLoader

/**
 * The dialog calls back through the two listener interfaces, and MainScope delegation makes launch
 * run on the main thread until onDestroy cancels it.
 */
class ReplaceExerciseActivity : BaseActivity(), ExerciseInfoDialogFragment.SaveListener,
    ExerciseInfoDialogFragment.BackInterface, CoroutineScope by MainScope()  {
    private val adapter = MultiTypeAdapter()
    private var actionPlayer: ActionPlayer? = null
    /**
     * Stays -1 when the launching intent has no "day" extra, and is passed unchanged to the info
     * dialog.
     */
    private var day: Int = -1

    /**
     * Set by registerFragment and read by onKeyDown to decide whether back should close the
     * dialog.
     */
    private var dialogFragment: Fragment? = null

    /**
     * The lazy block does not run until the first read, which comes only after Y has confirmed a
     * cached workout exists.
     */
    private val workoutHelperLazy = lazy {
        buildActionList(WorkoutHelper.getInstance(), EditPlanState.curWorkoutVo.workoutId)
    }
    private val workoutData: WorkoutData
        get() = workoutHelperLazy.value

    override fun V(): Int {
        return 2131558468
    }

    override fun W(): String {
        return "ReplaceExercise"
    }

    /**
     * If there is no cached workout, this logs the error and finishes before any view setup, so
     * the workout data is never built. The header and list are filled before the entrance
     * animation is posted.
     */
    override fun Y() {
        day = intent.getIntExtra("day", -1)
        if (!EditPlanState.hasCurWorkoutVo()) {
            AdLogger.getInstance().logError(this, NullPointerException("Edited workout cache workoutVo is null"))
            finish()
            return
        }
        StatusBarUtils.setTransparent(this)
        initCurrentExercise()
        initRecyclerView()

        // Posting defers the slide-in until the list view has been attached and laid out.
        findViewById<RecyclerView>(R.id.recyclerView).post { animateIn() }

        findViewById<View>(R.id.maskView).setOnClickListener {
            animateOut(true)
        }
    }

    override fun Z() {}

    override fun onDestroy() {
        super.onDestroy()
        cancel()
        actionPlayer?.release()
        actionPlayer = null
    }

    /**
     * Back first closes a showing info dialog, then slides the sheet out, and otherwise falls
     * through to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogFragment?.let { fragment ->
                if ((fragment as ExerciseInfoDialogFragment).isShowingDialog) {
                    (fragment as ExerciseInfoDialogFragment).dismissWithAnimation()
                    return true
                }
            }
            // Alpha reaches exactly 1 only after the fade-in ends, so a back press during either
            // animation takes the default path.
            if (findViewById<View>(R.id.maskView).alpha == 1f) {
                animateOut(true)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        actionPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        actionPlayer?.startPlayback()
        actionPlayer?.setPaused(false)
    }

    override fun S() {

    }

    /**
     * Does nothing when EditPlanState has no action. When the exercise is missing from the cached
     * maps, it loads just this action on the IO dispatcher and fills the header on the main
     * thread. A missing frame leaves the player without frames.
     */
    private fun initCurrentExercise() {
        EditPlanState.actionList?.let { action ->
            val exercise = workoutData.exerciseMap?.get(action.actionId)
            val actionFrame = workoutData.frameMap?.get(action.actionId)
            if (exercise != null) {
                findViewById<TextView>(R.id.tv_current_title).text = exercise.name
                findViewById<ActionPlayView>(R.id.iv_current_exercise).player = WidgetFactory.instance.createWidget(this)
                if (actionFrame != null) {
                    findViewById<ActionPlayView>(R.id.iv_current_exercise).setActionFrames(actionFrame)
                }
            } else {
                //如果缓存找不到运动信息, 则重读一次workoutData
                launch {
                    val data = withContext(Dispatchers.IO) {
                        val actions = listOf(action)
                        // Builds a temporary WorkoutData that holds only this action and empty
                        // maps.
                        MissingActionLoader(this@ReplaceExerciseActivity).load(actions, WorkoutData(-10L, actions, linkedMapOf(), linkedMapOf()))
                    }

                    data?.let { workoutData ->
                        val exercise = workoutData.exerciseMap?.get(action.actionId)
                        val actionFrame = workoutData.frameMap?.get(action.actionId)
                        // If the reload still has no exercise, the header stays empty.
                        if (exercise != null) {
                            this@ReplaceExerciseActivity.findViewById<TextView>(R.id.tv_current_title).text = exercise.name
                            this@ReplaceExerciseActivity.findViewById<ActionPlayView>(R.id.iv_current_exercise).player= WidgetFactory.instance.createWidget(this@ReplaceExerciseActivity)
                            if (actionFrame != null) {
                                this@ReplaceExerciseActivity.findViewById<ActionPlayView>(R.id.iv_current_exercise).setActionFrames(actionFrame)
                            }
                        }
                    }
                }


            }
        }

    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val listener = object : ItemClickListener<ActionListVo> {
            override fun onItemClick(item: ActionListVo, position: Int) {
                showExerciseInfo(item, position)
            }
        }
        // Registering the binder as a lifecycle observer ties it to this activity's lifecycle.
        val viewBinder = ReplaceExerciseItemViewBinder(workoutData, listener).also {
            lifecycle.addObserver(it)
        }
        adapter.register(ActionListVo::class.java, viewBinder)
        // Adapter positions match indexes in workoutData.actions. showExerciseInfo and
        // onSaveExercise both depend on this.
        adapter.items = workoutData.actions
    }

    private fun showExerciseInfo(item: ActionListVo, position: Int) {
        // A failure while creating or showing the dialog is printed and leaves the list open.
        try {
            val dialog = ExerciseInfoDialogFragment.newInstance(workoutData, position, day, from = 0, enableEdit = true)
            dialog.showFragment(supportFragmentManager, android.R.id.content, "DialogExerciseInfo")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveExercise(pos: Int, id: Int, time: Int) {
        EditPlanState.actionList!!.let { action ->
            action.actionId = id
            action.time = time
            // Id and time come from the dialog, but the unit is taken from the list item at the
            // saved position.
            action.unit = (adapter.items[pos] as ActionListVo).unit

            // Reuses the launching intent, so its original extras, such as "day", are returned
            // with the result.
            val data = intent
            data.putExtra("editAction", action)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun registerFragment(fragment: Fragment?) {
        this.dialogFragment = fragment
    }

    private fun animateIn() {
        findViewById<View>(R.id.maskView).animate()
            .alpha(1f)
            .setDuration(300)
            .start()
        // setY works through translation, so animating translationY to 0 moves the sheet from one
        // screen height below back to its laid-out place.
        findViewById<View>(R.id.contentLy).setY(DisplayUtils.getScreenHeight(this).toFloat())
        findViewById<View>(R.id.contentLy).visibility = View.VISIBLE
        findViewById<View>(R.id.contentLy).animate()
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    /**
     * The mask fades out while the sheet slides down one screen height, both over 300 ms.
     */
    private fun animateOut(finishOnEnd: Boolean) {
        findViewById<View>(R.id.maskView).animate()
            .alpha(0f)
            .setDuration(300)
            .start()
        findViewById<View>(R.id.contentLy).animate()
            .translationY(DisplayUtils.getScreenHeight(this).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    if (finishOnEnd) {
                        finish()
                    }
                    // Clearing the listener stops later animations on this view from calling
                    // finish again.
                    findViewById<View>(R.id.contentLy).animate().setListener(null)
                }
            })
            .setDuration(300)
            .start()
    }
}
