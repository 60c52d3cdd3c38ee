/*
 * Rest-day screen for a workout plan. It reads an ExploreWorkout passed under extra_workout by the
 * companion's start or launch. A missing or wrong-typed extra finishes the screen during
 * findViews. Pressing start runs saveProgress, which marks the rest day complete only if the
 * previous day is complete, and then closes the screen with a slide animation. The back key and
 * the home arrow close the screen the same way without saving.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.thirtydaylib.vo.ExerciseProgressVo

import java.util.HashMap

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.addTopMargin
import alnono.loseweightappforwomen.womenworkoutathome.utils.fetchStatusBarHeight
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2

import org.greenrobot.eventbus.EventBus

import unnamed.DefaultHolder
import unnamed.DayDescriptionHelper
import unnamed.ExploreWorkout
import unnamed.ProUtils
import unnamed.SafeClickListener
import unnamed.StatusBarUtils
import unnamed.WorkoutDataHelper
import unnamed.WorkoutPrefs

class LWActionIntroRestActivity : BaseActivity() {
    /**
     * Set by parseWorkoutExtra. It stays uninitialized when the extra is bad, and saveProgress
     * checks for that.
     */
    lateinit var workoutData: ExploreWorkout
    /**
     * When a result of 301 comes back for this code, it is passed up and this screen closes.
     */
    private val requestCode = 100
    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId() = 2131558737

    companion object {
        fun start(context: Context, workoutData: ExploreWorkout) {
            val intent = Intent(context, LWActionIntroRestActivity::class.java)
            intent.putExtra("extra_workout", workoutData)
            context.startActivity(intent)
        }

        /** The same start, under the name the plan page calls. */
        fun launch(context: Context, workoutData: ExploreWorkout) = start(context, workoutData)
    }

    override fun findViews() {
        parseWorkoutExtra()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun applyWindowStyle() {
        setTransparentStatusBar(true)
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, 2131100192))
        StatusBarUtils.applyStatusBarStyle(this)
        val statusBarHeight = fetchStatusBarHeight()
        val toolbar = findViewById<View>(R.id.toolbar)
        // The toolbar gets a top margin equal to the status bar height, since the transparent
        // status bar draws over the top of the layout.
        toolbar.post {
            if (toolbar != null) {
                toolbar.addTopMargin(statusBarHeight)
            }
        }

        // Requires the action bar to exist already; the !! throws otherwise.
        supportActionBar!!.setTitle(getString(2131821219))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun initViewsAndListeners() {
        val textView = findCachedView(R.id.btn_start) as TextView
        textView.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                saveProgress()
                back()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed and routed through back so the slide animation is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                back()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName() = "运动开始休息日页面"

    private fun parseWorkoutExtra() {
        // A missing intent, a missing key, or a value that is not an ExploreWorkout each finish
        // the activity and leave workoutData unset.
        val saveWorkout = intent ?: run {
            finish()
            return
        }
        if (!saveWorkout.hasExtra("extra_workout")) {
            finish()
            return
        }
        val extra = saveWorkout.getSerializableExtra("extra_workout")

        val workoutData = extra as? ExploreWorkout ?: run {
            finish()
            return
        }
        this.workoutData = workoutData
    }



    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    private fun back(){
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right)
        finish()
    }

    /**
     * rest点击start开始按钮时保存运动进度数据
     */
    fun saveProgress(){

        // Covers the case where parseWorkoutExtra finished the screen without setting workoutData.
        if (!::workoutData.isInitialized) return

        val day = workoutData.getDay() //运动训练日的第几天 1-30

        val levelPos = WorkoutDataHelper.getLevelPos(workoutData.getWorkoutType())


        // For day 1, prevDay is 0, which still passes the check below and reads day 0's progress.
        // A day of 0 gives -1 and skips the update.
        val prevDay = day - 1

        if (prevDay >= 0) {
            // 前一天与当天的进度
            val prevDayProgress: ExerciseProgressVo? = DayDescriptionHelper.getExerciseProgress(this@LWActionIntroRestActivity, workoutData.getWorkoutType().toLong(), prevDay, 1000)
            val dayProgress: ExerciseProgressVo? = DayDescriptionHelper.getExerciseProgress(this@LWActionIntroRestActivity, workoutData.getWorkoutType().toLong(), day, 1000)

            // Example: day 5, with day 4 at 100 and day 5 at 40 or unsaved, writes 100 for day 5.
            // If day 4 is below 100, nothing is written. The same value 1000 is used in both reads
            // and the write.
            if (prevDayProgress != null && prevDayProgress.progress >= 100 && (dayProgress == null || dayProgress.progress < 100)) {
                // After the write, the progress is synced, listeners are notified over EventBus,
                // and reminders are rescheduled.
                WorkoutPrefs.saveProgress(this@LWActionIntroRestActivity, workoutData.getWorkoutType().toLong(), day, 1000, 100)
                WorkoutPrefs.syncProgress(this@LWActionIntroRestActivity)
                EventBus.getDefault().post(DefaultHolder.DEFAULT)
                ReminderScheduler2.getInstance().rescheduleAllWithFlag(this@LWActionIntroRestActivity, true)
            }
        }
        // These two positions are stored even when no progress was written.
        ProUtils.putInt(this@LWActionIntroRestActivity, "tag_category_last_pos", WorkoutPrefs.getCategoryPos(this))
        ProUtils.putInt(this@LWActionIntroRestActivity, "tag_level_last_pos", levelPos)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the pairing of this screen's request code with result 301 is forwarded; all other
        // results go straight to super.
        if (requestCode == this.requestCode && resultCode == 301){
            setResult(301)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
