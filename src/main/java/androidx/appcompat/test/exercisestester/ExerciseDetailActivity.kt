/*
 * Shows one exercise as an animated ActionPlayView above a list holding the exercise followed by
 * its coach tips. Next and previous buttons step through all exercises sorted by id. onCreate
 * resolves the exercise and its frames from TesterConfig by the intent's id, builds the views, and
 * then loadExerciseList fixes the sorted list and the current position. Each click moves position,
 * replaces exerciseVo and actionFrames together, and calls updateContent. The player plays on
 * resume, pauses on pause and is released on destroy.
 */
package androidx.appcompat.test.exercisestester

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.WorkoutVo
import com.zj.lib.guidetips.CoachTip
import java.util.Comparator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import me.drakeet.multitype.MultiTypeAdapter
import tester.CoachTipBinder
import tester.ExerciseInfoBinder
import tester.TesterConfig

class ExerciseDetailActivity : AppCompatActivity(), CoroutineScope {
    private var workoutVo: WorkoutVo? = null
    private lateinit var exerciseVo: ExerciseVo
    private lateinit var actionFrames: ActionFrames
    /**
     * Index of exerciseVo within exerciseList; set by loadExerciseList and kept in step with
     * exerciseVo by the nav buttons.
     */
    private var position: Int = 0
    private lateinit var exerciseList: List<ExerciseVo>
    override val coroutineContext: CoroutineContext
        get() {
            return Dispatchers.Main + job
        }
    private lateinit var job: Job

    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_detail)
        // Created before the early return below, so onDestroy can still cancel it when the
        // activity finishes at once.
        job = Job()
        val exerciseId = intent.getIntExtra("extra_exercise_id", -1)
        // -1 is the default getIntExtra returns when the extra is absent.
        if(exerciseId == -1 || TesterConfig.getWorkoutVo() == null) {
            finish()
            return
        }
        // Both lookups use !!, so the id must have an entry in the exercise map and in the frames
        // map.
        exerciseVo = TesterConfig.getWorkoutVo()!!.exerciseVoMap[exerciseId]!!
        actionFrames = TesterConfig.getWorkoutVo()!!.actionFramesMap[exerciseId]!!
        // setupContent runs before loadExerciseList; the nav listeners it installs read workoutVo,
        // exerciseList and position only when clicked.
        setupContent()
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = exerciseVo.name
        }
        loadExerciseList()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ActionPlayView>(R.id.apv).release()
        job.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        findViewById<ActionPlayView>(R.id.apv).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<ActionPlayView>(R.id.apv).play()
    }

    private fun setupPlayer() {
        findViewById<ActionPlayView>(R.id.apv).run {
            // The player comes from the configured provider; with no provider it is set to null.
            player = TesterConfig.getPlayerProvider()?.createPlayer()
            setActionFrames(actionFrames)
        }
    }

    // Steps through the sorted exercise list, hiding a button at either end.
    private fun setupNavButtons() {
        findViewById<ImageView>(R.id.nextButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // workoutVo is set only by loadExerciseList, so a click before that does nothing.
                val workoutVo = workoutVo ?: return
                if(position >= exerciseList.size - 1) return
                position++
                if(position == exerciseList.size - 1) {
                    findViewById<ImageView>(R.id.nextButton).visibility = View.GONE
                }
                if(findViewById<ImageView>(R.id.previousButton).visibility == View.GONE) {
                    findViewById<ImageView>(R.id.previousButton).visibility = View.VISIBLE
                }
                exerciseVo = exerciseList[position]
                // The new exercise's id must have an entry in actionFramesMap.
                actionFrames = workoutVo.actionFramesMap[exerciseVo.id]!!
                updateContent()
            }
        })
        findViewById<ImageView>(R.id.previousButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val workoutVo = workoutVo ?: return
                if(position <= 0) return
                position--
                if(position == 0 ) {
                    findViewById<ImageView>(R.id.previousButton).visibility = View.GONE
                }
                if(findViewById<ImageView>(R.id.nextButton).visibility == View.GONE) {
                    findViewById<ImageView>(R.id.nextButton).visibility = View.VISIBLE
                }
                exerciseVo = exerciseList[position]
                actionFrames = workoutVo.actionFramesMap[exerciseVo.id]!!
                updateContent()
            }
        })
    }

    private fun setupContent() {
        setupPlayer()
        findViewById<RecyclerView>(R.id.content_recycler).run {
            layoutManager = LinearLayoutManager(this@ExerciseDetailActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@ExerciseDetailActivity, DividerItemDecoration.VERTICAL).apply {
                setDrawable(androidx.core.content.ContextCompat.getDrawable(this@ExerciseDetailActivity, R.drawable.devider)!!)
            })
            adapter = this@ExerciseDetailActivity.adapter
        }
        // The adapter picks a binder by item class: the ExerciseVo row shows the exercise info and
        // each CoachTip row shows one tip.
        adapter.register(ExerciseVo::class.java, ExerciseInfoBinder())
        adapter.register(CoachTip::class.java, CoachTipBinder())
        val coachTips = exerciseVo.coachTips
        // Row 0 is always the exercise, followed by its tips in their own order; 3 tips give 4
        // rows.
        val list = mutableListOf<Any>().apply {
            add(exerciseVo)
            addAll(coachTips)
        }
        adapter.items = list
        adapter.notifyDataSetChanged()
        setupNavButtons()
    }

    private fun loadExerciseList() {
        workoutVo = TesterConfig.getWorkoutVo()!!
        exerciseList = workoutVo!!.exerciseVoMap.values.sortedWith(ExerciseIdComparator())
        // Matches by id; indexOf gives the first index whose id equals the current exercise's.
        position = exerciseList.map {
            it.id
        }.indexOf(exerciseVo.id)
    }

    private fun updateContent() {
        // Refreshes the title, player and list built by setupContent, reusing the binders already
        // registered there.
        supportActionBar?.title = exerciseVo.name
        findViewById<ActionPlayView>(R.id.apv).run {
            play()
            setActionFrames(actionFrames)
        }
        val coachTips = exerciseVo.coachTips
        val list = mutableListOf<Any>().apply {
            add(exerciseVo)
            addAll(coachTips)
        }
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    // Orders exercises by ascending id.
    class ExerciseIdComparator<T : ExerciseVo>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(o1.id, o2.id)
        }
    }
}
