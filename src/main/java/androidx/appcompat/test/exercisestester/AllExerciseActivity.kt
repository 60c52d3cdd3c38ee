/*
 * Lists every exercise of the workout held by TesterConfig, sorted by ascending id, in a divided
 * vertical RecyclerView, and opens a detail screen for the tapped one. The RecyclerView is wired
 * to the shared adapter before loadExercises fills it. loadExercises registers one
 * ExerciseItemBinder as both row binder and lifecycle observer. A tap travels from the row
 * listener to openExerciseDetail, which passes only the exercise id.
 */
package androidx.appcompat.test.exercisestester

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.WorkoutVo
import java.util.Comparator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import me.drakeet.multitype.MultiTypeAdapter
import tester.OnItemClickListener
import tester.TesterConfig

class AllExerciseActivity : AppCompatActivity(), CoroutineScope {
    private var workoutVo: WorkoutVo? = null
    private lateinit var itemBinder: ExerciseItemBinder

    /**
     * Coroutines launched in this scope run on the main thread under job, so cancelling job in
     * onDestroy cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return Dispatchers.Main + job
        }
    private lateinit var job: Job

    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // job is lateinit, so it must be created here before coroutineContext or onDestroy reads
        // it.
        job = Job()
        setContentView(R.layout.activity_all_exercise)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "All Exercise"
        findViewById<RecyclerView>(R.id.all_exercise_recycler).run {
            layoutManager = LinearLayoutManager(this@AllExerciseActivity, RecyclerView.VERTICAL, false)
            adapter = this@AllExerciseActivity.adapter
            addItemDecoration(DividerItemDecoration(this@AllExerciseActivity, DividerItemDecoration.VERTICAL).apply {
                setDrawable(androidx.core.content.ContextCompat.getDrawable(this@AllExerciseActivity, R.drawable.devider)!!)
            })
        }
        loadExercises()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar up arrow acts like the back key, and the event is reported as handled.
        if(item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadExercises() {
        val workoutVo = TesterConfig.getWorkoutVo()
        this.workoutVo = workoutVo
        // Without workout data the activity stays open with an empty list; itemBinder stays
        // uninitialised and no binder is registered.
        if(workoutVo == null) {
            Toast.makeText(this, "No exercise data found", Toast.LENGTH_LONG).show()
            return
        }
        itemBinder = ExerciseItemBinder(workoutVo, object : OnItemClickListener<ExerciseVo> {
            override fun onItemClick(item: ExerciseVo) {
                openExerciseDetail(item)
            }
        })
        // Observing the lifecycle lets the binder pause, resume and release the play views of the
        // rows it created.
        lifecycle.addObserver(itemBinder)
        adapter.register(ExerciseVo::class.java, itemBinder)
        // For example, ids 7, 2 and 5 in the map come out as rows 2, 5 and 7, whatever order the
        // map holds them in.
        val list = workoutVo.exerciseVoMap.values.sortedWith(ExerciseIdComparator()).toList()
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    private fun openExerciseDetail(exerciseVo: ExerciseVo) {
        startActivity(Intent(this, ExerciseDetailActivity::class.java).apply {
            // ExerciseDetailActivity reads this key and finishes when it gets its default of -1.
            putExtra("extra_exercise_id", exerciseVo.id)
        })
    }

    // Orders exercises by ascending id.
    class ExerciseIdComparator<T : ExerciseVo>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(o1.id, o2.id)
        }
    }
}
