/*
 * Shows two pools of exercise groups in a list and switches between them with tabs: tab 0 shows
 * universalPools and tab 1 shows targetPools. Each switch gathers the unique action ids of the
 * chosen pool, downloads them through SoreActionDownloader, builds a WorkoutVo on the IO
 * dispatcher, and then binds the groups into the adapter through an ExerciseItemBinder. Only one
 * load runs at a time, because starting a new load cancels the previous one. The status text
 * reports network errors, download progress and failures, and tapping an exercise opens its detail
 * screen by id.
 */
package com.zaldadex.workout.pools

import action.ActionItem
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.test.exercisestester.ExerciseDetailActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinit.AppInit
import binder.ExerciseGroupBinder
import com.google.android.material.tabs.TabLayout
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import common.AppGlobals
import unnamed.NetworkUtils
import databinding.ActivityPoolsBinding
import download.DownloadListener
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listadapter.TypedAdapter
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ExerciseGroup
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreActionDownloader
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager
import alnono.loseweightappforwomen.womenworkoutathome.utils.PlayerFactory
import com.cytevex.widget.ActionPlayer2
import tester.OnItemClickListener
import tester.PlayerProvider
import tester.TesterConfig
import ui.WindowUtils
import workout.WorkoutBuilder

/**
 * The activity is its own main-thread CoroutineScope, so every launch here runs on the main thread
 * and is cancelled together in onDestroy.
 */
class PoolsActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPoolsBinding.inflate(layoutInflater) }
    private val adapter = TypedAdapter()
    /**
     * Assigned afresh on each successful load, and each new instance is added as a lifecycle
     * observer.
     */
    private lateinit var itemBinder: ExerciseItemBinder
    private lateinit var soreManager: SoreManager
    /**
     * Holds the current load so that loadPool can cancel it before it starts another.
     */
    private var loadJob: Job? = null

    /**
     * Turns the listener callbacks into a suspend call that returns (succeeded, failed). With 10
     * requested ids, 7 successes plus 3 failures resume the call, but 7 plus 2 keeps it waiting;
     * if the counts never add up, it stays suspended until the scope is cancelled.
     */
    private suspend fun downloadActions(actions: List<Int>): Pair<List<ActionItem>, List<ActionItem>> {
        return suspendCancellableCoroutine { continuation ->
            SoreActionDownloader.download(this, actions, object : DownloadListener {
                override fun onAllDownloaded(successAction: List<ActionItem>, failedActions: List<ActionItem>) {
                    // resume only once every requested action has either succeeded or failed
                    if (successAction.size + failedActions.size == actions.size) {
                        continuation.resume(Pair(successAction, failedActions))
                    }
                }

                override fun onDownloadProgress(
                    successAction: List<ActionItem>,
                    failedActions: List<ActionItem>
                ) {
                    // Posts the progress text through the activity scope on Main, so the view is
                    // only touched on the main thread.
                    launch(Dispatchers.Main) {
                        binding.statusText.setText("Downloading actions ${successAction.size}/${actions.size}")
                    }
                }
            })
        }
    }

    /**
     * Flattens the string ids of every target group, parses them (toInt throws on non-numeric
     * text) and removes duplicates while keeping first-seen order; for example, groups ["3","5"]
     * and ["5","8"] give [3,5,8].
     */
    private fun loadFirstPool() {
        val actionIdStr = arrayListOf<String>()
        soreManager.targetPools.forEach {
            actionIdStr.addAll(it.actionIds)
        }
        val actions = actionIdStr.map {
            it.toInt()
        }.toSet().toList()
        loadPool(actions, soreManager.targetPools)
    }

    private fun loadPool(actions: List<Int>, list: List<ExerciseGroup>) {
        // Cancelling first keeps a slower download for the previous tab from later overwriting the
        // list.
        loadJob?.cancel()
        loadJob = launch {
            binding.statusText.isVisible = true
            binding.statusText.text = "Downloading actions..."
            binding.recyclerView.isVisible = false
            // Without a network, the list stays hidden and the load stops here.
            if (!NetworkUtils.isNetworkAvailable(this@PoolsActivity)) {
                binding.statusText.text = "Network error"
                return@launch
            }

            binding.statusText.text = "Downloading actions 0/${actions.size}"
            val (downloadSuccessActions, downloadFailedActions) = downloadActions(actions)

            // A single failed action aborts the whole load, leaves the list hidden and reports
            // only the failure count.
            if (downloadSuccessActions.size != actions.size) {
                binding.statusText.text = "${downloadFailedActions.size} actions download failed."
                return@launch
            }

            binding.statusText.text = "Loading actions..."
            // Runs on the IO dispatcher; the ExerciseItemBinder below is built from its result.
            val workoutVo = loadActions(actions)
            itemBinder = ExerciseItemBinder(workoutVo, object : OnItemClickListener<ExerciseVo> {
                override fun onItemClick(item: ExerciseVo) {
                    openExerciseDetail(item)
                }
            })
            lifecycle.addObserver(itemBinder)
            // Publishes the built workout through TesterConfig after the item binder exists.
            TesterConfig.Companion.setWorkoutVo(workoutVo)

            // Re-registers the group binder on every load so that it uses the newly built
            // itemBinder.
            adapter.register(ExerciseGroup::class.java, ExerciseGroupBinder(soreManager, itemBinder))
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
            binding.recyclerView.isVisible = true
            binding.statusText.isVisible = false
        }
    }

    private fun loadSecondPool() {
        val actionIdStr = arrayListOf<String>()
        soreManager.universalPools.forEach {
            actionIdStr.addAll(it.actionIds)
        }
        val actions = actionIdStr.map {
            it.toInt()
        }.toSet().toList()
        loadPool(actions, soreManager.universalPools)
    }

    /**
     * Wraps each id in an ActionListVo holding only that id and builds the workout from that list
     * off the main thread.
     */
    private suspend fun loadActions(actions: List<Int>): WorkoutVo {
        return withContext(Dispatchers.IO) {
            val data: List<ActionListVo> = actions.map { actionId ->
                ActionListVo().apply {
                    this.actionId = actionId
                }
            }

            return@withContext WorkoutBuilder.Companion.build(
                this@PoolsActivity,
                -1,
                data
            )
        }
    }

    private fun openExerciseDetail(vo: ExerciseVo) {
        val intent = Intent(this, ExerciseDetailActivity::class.java)
        // The detail screen receives only the exercise id, under the "extra_exercise_id" key.
        intent.putExtra("extra_exercise_id", vo.id)
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        WindowUtils.setupWindow(this)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // App init and the player provider are set up before any load, so players can be created
        // once items are bound.
        AppInit.init(applicationContext)
        TesterConfig.Companion.setPlayerProvider(object : PlayerProvider {
            override fun createPlayer(): ActionPlayer2 {
                return PlayerFactory.create(AppGlobals.get())
            }
        })

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Pools")

        binding.recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        binding.recyclerView.setAdapter(adapter)
        soreManager = SoreManager(this)

        // Tab 0 is selected before the listener is attached, so this selection triggers no load;
        // the first load is started explicitly below.
        binding.tabLayout.getTabAt(0).also {
            it!!.select()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //clear
                SoreActionDownloader.clear()
                when (tab?.position) {
                    0 -> {
                        loadSecondPool()
                    }
                    1 -> {
                        loadFirstPool()
                    }
                    else -> {
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // The initial load matches tab 0, which shows universalPools.
        loadSecondPool()

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    this@PoolsActivity,
                    R.drawable.item_divider
                )!!
            )
        })
    }

    override fun onDestroy() {
        // Cancelling the scope stops any running load and any pending download wait before the
        // downloader is cleared.
        cancel()
        SoreActionDownloader.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow behaves like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
