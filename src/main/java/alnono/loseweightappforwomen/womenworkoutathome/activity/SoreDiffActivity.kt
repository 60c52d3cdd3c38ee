/*
 * Shows, for one workout day, each action next to what replaced it. onCreate reads the workout id
 * and day index from the intent, sets up the toolbar and a vertical RecyclerView, then starts a
 * coroutine on the activity's MainScope. That coroutine parses a plan list from a JSON file in the
 * external cache, reads the edited plan, builds exercise data with SoreReplaceLoader, and pairs
 * actions with SoreManager.applySoreMap. It hands the resulting DiffPair rows to the adapter.
 * onDestroy cancels the scope, which stops a load still in progress.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import databinding.ActivitySoreDiffBinding
import decoder.StringDecoder
import display.ContentDecorator
import exercise.ExerciseLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreReplaceLoader
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreReplaceSp
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPlanSpV2
import recycler.TypedItemAdapter
import setup.ActivityConfigurator
import ui.ActivityInitializer
import java.io.File

class SoreDiffActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    companion object {
        /**
         * Puts both extras under the same decoded keys that readIntent reads back, so the two key
         * strings must stay identical in both places or readIntent falls back to its defaults.
         */
        fun start(context: Context, workoutId: Long, workoutDay: Int) {
            val it = Intent(context, SoreDiffActivity::class.java)
            it.putExtra(StringDecoder.decode("BG8Gax11HUlk", "testflag"), workoutId)
            it.putExtra(StringDecoder.decode("F2F5", "testflag"), workoutDay)
            context.startActivity(it)
        }
    }

    /**
     * Zero-based day index that selects the edited plan, the replacement records and the cache
     * file name: index 2 reads a file whose name starts with "D3".
     */
    private var index: Int = 0

    /**
     * Binds to the first child of the content view, so it must first be read after setContentView;
     * setupToolbar is the first place that reads it.
     */
    private val binding: ActivitySoreDiffBinding by lazy {
        ActivitySoreDiffBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * The same instance pairs the actions in loadDiffers and is passed to the row binder.
     */
    private val soreManager = SoreManager(this)

    private val adapter = TypedItemAdapter()

    private var workoutId: Long = 126
    private val defaultId = -10L

    /**
     * A null intent leaves both fields unchanged; missing extras give day 0 and id 126.
     */
    private fun readIntent(intent: Intent?) {
        if (intent != null) {
            index = intent.getIntExtra(StringDecoder.decode("F2F5", "testflag"), 0)
            workoutId = intent.getLongExtra(StringDecoder.decode("BG8Gax11HUlk", "testflag"), 126)
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(
                    ContextCompat.getDrawable(
                        this@SoreDiffActivity,
                        R.drawable.item_divider
                    )!!
                )
            })
        binding.recyclerView.adapter = adapter
    }

    private fun loadDiffers() {
        // This block runs on the main dispatcher, and only loadOriginPlan moves to IO for its file
        // read.
        launch {
            val oldListVo = loadOriginPlan()
            val newListVo = EditedWorkoutPlanSpV2(workoutId, index).planActions

            val allExercise = ExerciseLibrary.instance.getAllExercises()

            // Actions known to the exercise library, each id only once
            val chooseNewList = mutableListOf<ActionListVo>()
            // Each filter runs before its addAll, so the none check only has an effect in the
            // second call, and distinctBy removes repeats within one list. For example, old [A,B]
            // and new [B,C], all known, give [A,B,C], with old entries winning.
            chooseNewList.addAll(oldListVo.filter {
                allExercise.containsKey(it.actionId)
                        && chooseNewList.none { itn -> itn.actionId == it.actionId }
            }.distinctBy { it.actionId })
            chooseNewList.addAll(newListVo.filter {
                allExercise.containsKey(it.actionId)
                        && chooseNewList.none { itn -> itn.actionId == it.actionId }
            }.distinctBy { it.actionId })

            // Remaining actions that are not in the list above, each id only once
            val rhsList = mutableListOf<ActionListVo>()
            // Same order as above: ids absent from the library, with old entries first; old [A,X]
            // and new [X,Y] with X and Y unknown give [X,Y].
            rhsList.addAll(oldListVo.filter {
                chooseNewList.none { itn -> itn.actionId == it.actionId }
                        && rhsList.none { itn -> itn.actionId == it.actionId }
            }.distinctBy { it.actionId })
            rhsList.addAll(newListVo.filter {
                chooseNewList.none { itn -> itn.actionId == it.actionId }
                        && rhsList.none { itn -> itn.actionId == it.actionId }
            }.distinctBy { it.actionId })

            val soreReplaceLoader = SoreReplaceLoader(this@SoreDiffActivity)
            val mValuesVo = soreReplaceLoader.loadWorkout(chooseNewList)

            // A null result ends the activity, and return@launch skips building rows.
            val workoutVo = soreReplaceLoader.completeWorkout(rhsList, mValuesVo) ?: run {
                finishSafely(StringDecoder.decode("P28VZFJzDHIYZRUgA3gKcgRpQmVBIDlhHWwAZA==", "testflag"))
                return@launch
            }

            val dataList = mutableListOf<Any>()
            val records = SoreReplaceSp(workoutId, index).replaceMap
            // The returned pair holds two lists read by position; the loop indexes second with the
            // positions of first, so second must be at least as long.
            val replaceList = soreManager.applySoreMap(oldListVo, records, true)

            // Inside this lambda, index is the row position, not the day field.
            replaceList.first.forEachIndexed { index, actionListVo ->
                val actionListVo2 = replaceList.second[index]

                dataList.add(
                    DiffPair(
                        actionListVo?.let { itn ->
                            DiffItem(
                                itn,
                                workoutVo.exerciseVoMap[itn.actionId]!!,
                                workoutVo.actionFramesMap[itn.actionId]!!
                            )
                        },
                        actionListVo2?.let { itn ->
                            DiffItem(
                                itn,
                                workoutVo.exerciseVoMap[itn.actionId]!!,
                                workoutVo.actionFramesMap[itn.actionId]!!
                            )
                        }
                    )
                )
            }

            val actionSlot = soreManager.expandSoreMap(records)

            // The binder is registered only after loading, because it needs the slot data from
            // expandSoreMap.
            adapter.register(
                DiffPair::class.java,
                ActionDifferItemViewBinder(soreManager, actionSlot)
            )

            adapter.setItems(dataList)
            // Redraws every row, because the whole list is set at once.
            adapter.notifyDataSetChanged()
        }
    }

    private fun finishSafely(msg: String) {
        try {
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing or unreadable file makes readText throw, and the exception leaves the launched
     * coroutine.
     */
    private suspend fun loadOriginPlan() = withContext(Dispatchers.IO) {
        val file = File(externalCacheDir, "D${index + 1}" + StringDecoder.decode("LG8GaRVpBy4Ecwhu", "testflag"))
        val listStr = file.readText()
        val type = object : TypeToken<List<ActionListVo>>() {}.type
        val list = GsonBuilder().create().fromJson<List<ActionListVo>>(listStr, type)
        return@withContext list
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(StringDecoder.decode("IG8GZVJEAGZm", "testflag"))
    }

    /**
     * The layout must be set before the lazy binding is read, and the toolbar and recycler must be
     * ready before loadDiffers fills the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.prepare(this)
        ActivityConfigurator.configure(this)
        setContentView(R.layout.activity_sore_diff)
        readIntent(this.intent)
        ContentDecorator.decorate(this)
        setupToolbar()
        setupRecycler()
        loadDiffers()
    }

    override fun onDestroy() {
        // The scope is cancelled before super so a pending load cannot update the adapter after
        // destruction.
        cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home arrow enabled in setupToolbar acts as the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
