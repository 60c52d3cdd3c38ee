/*
 * Lists the most recent workout of each category and starts the tapped one. Data loads on a
 * coroutine scope tied to this activity: the Job is created in initData, loadRecentData reads the
 * database on the IO dispatcher and fills the MultiTypeAdapter on the main thread, and onDestroy
 * cancels the Job so a pending load never touches the adapter afterwards.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.workouthelper.WorkoutHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.RecentItemBinder
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.ExploreWorkoutFactory
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.ExploreWorkout
import unnamed.ItemClickListener
import unnamed.WorkoutDataHelper
import unnamed.WorkoutDatabase
import unnamed.initStatusBar

class RecentActivity : BaseActivity(), CoroutineScope {

    val adapter = MultiTypeAdapter()
    private lateinit var job: Job

    /**
     * Main dispatcher plus the activity's Job, so every launch runs on the UI thread and is
     * cancelled with the activity. Reading it before initData assigns job throws.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.plus(job)

    override fun initData() {
        job = Job(null)
    }

    override fun getLayoutId(): Int {
        return 2131558454
    }

    override fun getScreenName(): String {
        return "RecentActivity"
    }

    override fun initListeners() {
        // The layout manager and adapter must be set, and the binder registered, before
        // loadRecentData can deliver ExploreWorkout items to render.
        findViewById<RecyclerView>(R.id.recent_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recent_recycler).adapter = adapter
        adapter.register(ExploreWorkout::class.java, RecentItemBinder(object : ItemClickListener<ExploreWorkout> {
            override fun onItemClick(item: ExploreWorkout, type: Int) {
                startWorkout(item)
            }

            override fun onItemViewClick(item: ExploreWorkout, type: Int, view: View) {
                // Nothing
            }
        }))
        loadRecentData()
    }

    override fun setupWindowAndToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val appBar = findViewById<View>(R.id.toolbar_layout)
            appBar.outlineProvider = null
        }
        setTransparentStatusBar(this, true)
        initStatusBar(this)
        supportActionBar?.setTitle(getString(2131821028))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun loadRecentData() {
        launch {
            // Database access and mapping run off the main thread. Workouts the factory cannot map
            // come back null and are skipped, so the list may be shorter than the query result.
            val recentList = withContext(Dispatchers.IO) {
                val workouts = WorkoutDatabase.getLastWorkoutPerCategory(this@RecentActivity)
                val dataList = ArrayList<ExploreWorkout>()
                workouts.forEach { workout ->
                    ExploreWorkoutFactory.toExploreWorkout(this@RecentActivity, workout)?.let {
                        dataList.add(it)
                    }
                }
                dataList
            }

            // Runs back on the main thread after withContext returns, and only if the Job was not
            // cancelled meanwhile.
            adapter.setItems(recentList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A progress workout is copied, and its saved progress index picks which action list to open.
     * An empty list opens the rest intro screen; otherwise the action intro opens with 1 and the
     * "recent" source. Other workouts open the action intro directly.
     */
    private fun startWorkout(workout: ExploreWorkout) {
        // Any exception, such as a progress index past the end of the action lists, is caught and
        // ignored, so the tap simply does nothing.
        try {
            if (WorkoutDataHelper.isProgressWorkout(workout.id)) {
                val newExploreWorkout = ExploreWorkout()
                newExploreWorkout.copyFrom(workout)
                val progressIndex = WorkoutDataHelper.getProgressIndex(this, newExploreWorkout.getIndex())
                newExploreWorkout.setProgressIndex(progressIndex)
                val actionListVo = WorkoutHelper.getInstance().getWorkoutActions(this, workout.id).get(progressIndex)
                if (actionListVo.actions.isEmpty()) {
                    LWActionIntroRestActivity.start(this, newExploreWorkout)
                } else {
                    CommonUtils.launchActionIntro(this, newExploreWorkout, 1, "recent")
                }
            } else {
                CommonUtils.launchActionIntro(this, workout, 1, "recent")
            }
        } catch (ignore: Exception) {
        }
    }
}
