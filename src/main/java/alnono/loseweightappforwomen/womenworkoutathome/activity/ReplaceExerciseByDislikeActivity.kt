/*
 * Shows a card offering substitutes for one exercise in a workout day and writes the chosen
 * substitute back into the saved plan. initViews reads the intent extras and closes the screen if
 * the position, the workout or the action at that position is missing. It then builds a candidate
 * WorkoutVo on a background thread, and that candidate list feeds the RecyclerView; an empty list
 * triggers a second build that fills it in. Tapping a row stores its actionId and enables the
 * replace button, which hides the card and opens ReplaceExerciseFragment, and that fragment
 * reports back through onActionSelected. Every closing path posts a ReplaceCardEvent before
 * finish.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

import me.drakeet.multitype.MultiTypeAdapter as e_2

import java.io.File
import java.io.Serializable

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.ReplaceExerciseByDislikeItemViewBinder
import unnamed.ItemClickListener
import alnono.loseweightappforwomen.womenworkoutathome.event.ReplaceCardEvent
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ReplaceActionFragment as ReplaceExerciseFragment
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionPlanUtils as ActionKeyUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditReplaceWorkoutPlanSp
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPlanSpV2
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPrefV2 as ReplaceWorkoutPrefs
import alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseReplacer as WorkoutPlanBuilder
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPref as WorkoutPlanPrefs
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils.setFullScreen
import alnono.loseweightappforwomen.womenworkoutathome.utils.enableFullScreenModel
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.WorkoutPlanEditorKt
import androidx.core.content.ContextCompat
import com.obrobex.firebase_analytics.AppEvents
import common.AppGlobals
import unnamed.DebugUtils
import unnamed.StatusBarUtils
import unnamed.setOnSingleClickListener as setOnSingleClick

import org.greenrobot.eventbus.EventBus

class ReplaceExerciseByDislikeActivity : BaseActivity(), ReplaceExerciseFragment.ActionChoiceListener {

    /**
     * Index of the disliked action inside curWorkout.dataList; null when the extra is absent or
     * not an Int, which makes initViews finish.
     */
    private var positionInCurWorkout: Int? = null
    private var oldActionListVo: ActionListVo? = null

    /**
     * Workout passed in through the intent; its dataList, exerciseVoMap and actionFramesMap are
     * read with !! after initViews has checked it.
     */
    private var curWorkout: WorkoutVo? = null
    /**
     * Candidate replacements built in loadNewWorkoutAsync; null until that background build
     * completes.
     */
    private var mWorkoutVo: WorkoutVo? = null
    private var curDay: Int? = null
    private var dislikeChoiceBtnId: Int? = null

    /**
     * Assigned in setupRecyclerView; refreshAdapter reads it, so it must run after that
     * assignment.
     */
    private lateinit var itemViewBinder: ReplaceExerciseByDislikeItemViewBinder
    /**
     * Candidate count from the first build; 0 hides the current exercise's level badge and leads
     * to buildReplacedWorkoutAsync.
     */
    private var listSize: Int = 0

    /**
     * Mutable copy of the helper's exercise map, built on first access, which happens on the
     * background thread of buildReplacedWorkoutAsync.
     */
    private val exerciseVoCache: HashMap<Int, ExerciseVo> by lazy {
        HashMap(
            WorkoutHelper.getInstance().getExerciseMap(AppGlobals.get())
        )
    }
    /**
     * Mutable copy of the helper's frame map, created lazily like exerciseVoCache and passed with
     * it to appendMissingExercises.
     */
    private val actionFramesCache: HashMap<Int, ActionFrames> by lazy {
        HashMap(WorkoutHelper.getInstance().getActionDataMap(AppGlobals.get()))
    }
    /**
     * actionId of the last tapped row; it stays 0 until a row is chosen, and showReplaceFragment
     * reads it to pick the new frames.
     */
    private var newActionId = 0

    private val adapter = e_2()

    override fun getLayoutId(): Int = R.layout.activity_replace_exercise_by_dislike

    override fun getTag(): String = "ReplaceExerciseByDislike"

    /**
     * readIntentExtras must run first, and the two early finish checks guarantee that curWorkout
     * and oldActionListVo are non-null for the !! uses later in the class.
     */
    override fun initViews() {
        readIntentExtras()
        if (positionInCurWorkout == null || curWorkout == null) {
            finish()
            return
        }
        oldActionListVo = curWorkout?.dataList?.get(positionInCurWorkout!!)
        if (oldActionListVo == null) {
            finish()
            return
        }
        // The event label joins workoutId, day, position, old actionId and dislike button id with
        // underscores, e.g. 12_3_4_56_7.
        AppEvents.logEvent(
            this,
            "def_exe_replace_show",
            "${curWorkout!!.workoutId}_${curDay}_${positionInCurWorkout}_${oldActionListVo?.actionId}_$dislikeChoiceBtnId"
        )

        // post delays the slide-in until queued layout work has run, so showReplaceCard reads the
        // card's height after layout.
        findViewById<RecyclerView>(R.id.rv_excs).post {
            onRecyclerPosted()
        }
        // Tapping the dimmed background slides the card away, posts the event and finishes.
        findViewById<View>(R.id.ly_bk_fragment)
            .setOnClickListener(::onReplaceCloseClick)

        setupClickListeners()

        val themeColor =
            AppGlobals.get().resources.getColor(R.color.view_all_color)
        findViewById<ImageView>(R.id.iv_close_fragment).setColorFilter(themeColor)

        loadNewWorkoutAsync()
    }

    /**
     * Hides the background and the card at once, with no animation and no event, and leaves the
     * fragment container visible.
     */
    private fun hideReplaceViews() {
        findViewById<View>(R.id.ly_bk_fragment).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.ly_card).visibility = View.GONE
    }

    /**
     * Looks up the disliked action's exercise and frames in curWorkout's maps and returns without
     * touching views when the exercise is missing.
     */
    private fun bindCurrentExercise() {
        oldActionListVo ?: return
        val curExerciseVo = curWorkout!!.exerciseVoMap[oldActionListVo!!.actionId]
        val actionFrames = curWorkout!!.actionFramesMap[oldActionListVo!!.actionId]
        if (oldActionListVo == null || curExerciseVo == null) return

        findViewById<AppCompatTextView>(R.id.tv_cur_title).text = curExerciseVo.name
        // A fresh player widget is attached before setActionFrames gives it frames to play.
        findViewById<ActionPlayView>(R.id.iv_cur_icon).player = WidgetFactory.instance.createWidget(this)
        // The level badge is shown only when the first build produced candidates.
        if (listSize > 0) {
            findViewById<TextView>(R.id.btn_current_level_card).visibility = View.VISIBLE
            ReplaceExerciseByDislikeItemViewBinder
                .applyLevelStyle(
                    findViewById<TextView>(R.id.btn_current_level_card),
                    curExerciseVo.levelId,
                    curExerciseVo.isStretch
                )
        } else {
            findViewById<TextView>(R.id.btn_current_level_card).visibility = View.GONE
        }
        findViewById<ActionPlayView>(R.id.iv_cur_icon).setActionFrames(actionFrames)
    }

    // 初始化RecyclerView
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_excs).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_excs).adapter = adapter
        // The binder receives the candidate workout and the list size; refreshAdapter updates both
        // later.
        itemViewBinder = ReplaceExerciseByDislikeItemViewBinder(
            mWorkoutVo!!,
            listSize, object : ItemClickListener<ActionListVo> {
                override fun onItemClick(item: ActionListVo, position: Int) {
                    findViewById<TextView>(R.id.tv_replace).background =
                        ContextCompat.getDrawable(
                            AppGlobals.get(),
                            R.drawable.bg_do_action_round_btn_ripple
                        )
                    findViewById<TextView>(R.id.tv_replace).isClickable = true
                    // selectedPosition is held on the binder class rather than this instance, and
                    // -1 means nothing is selected; tapping row 3 after row 1 redraws row 1 to
                    // clear its highlight and then row 3.
                    ReplaceExerciseByDislikeItemViewBinder.let {
                        val oldSelectPos = it.selectedPosition
                        it.selectedPosition = position
                        if (oldSelectPos != -1) adapter.notifyItemChanged(oldSelectPos)
                    }
                    newActionId = item.actionId
                    adapter.notifyItemChanged(ReplaceExerciseByDislikeItemViewBinder.selectedPosition)
                }
            })
        // The binder observes this activity's lifecycle.
        lifecycle.addObserver(itemViewBinder)
        adapter.register(ActionListVo::class.java, itemViewBinder)
    }

    private fun onRecyclerPosted() {
        showReplaceCard()
    }

    private fun onReplaceCloseClick(view: View) {
        hideReplaceCard()
    }

    // 异步加载新的Workout和相关数据
    private fun loadNewWorkoutAsync() {
        doAsync {
            // The Gson round trip gives the builder a copy detached from curWorkout's map; if
            // serialization throws, the shared instance is used.
            val exerciseVo = curWorkout!!.exerciseVoMap[oldActionListVo!!.actionId]!!.let {
                try {
                    Gson().let { gson ->
                        gson.fromJson(gson.toJson(it), ExerciseVo::class.java)
                    }
                } catch (e: Exception) {
                    it
                }
            }
            mWorkoutVo = WorkoutPlanBuilder.buildReplacementWorkout(
                curWorkout!!.workoutId,
                exerciseVo
            )
            // listSize is written here, before the uiThread block reads it.
            listSize = mWorkoutVo!!.dataList.size
            // The order matters: bindCurrentExercise reads listSize, and setupRecyclerView must
            // assign itemViewBinder before refreshAdapter or the later build uses it.
            uiThread {
                bindCurrentExercise()
                setupRecyclerView()
                if (listSize == 0) {
                    buildReplacedWorkoutAsync()
                } else {
                    refreshAdapter()
                }
            }
        }
    }

    override fun Y() {
    }

    override fun setToolbar() {}

    // 从Intent中读取数据
    private fun readIntentExtras() {
        // as? yields null for a missing key or a value of another type.
        positionInCurWorkout =
            intent?.extras?.get("actionDataPosition") as? Int
        curWorkout =
            intent?.extras?.get("curWorkoutVo") as? WorkoutVo
        curDay = intent?.extras?.get("curDay") as? Int
        dislikeChoiceBtnId = intent?.extras?.get("dislikeChoiceBtnId") as? Int
        val choiceTxt = intent?.extras?.get("choiceTxt") as? String
        // choiceTxt is matched against three localized strings to choose the question text; any
        // other value, or null, leaves the layout's text.
        when (choiceTxt) {
            getString(R.string.dislike_too_hard) -> findViewById<TextView>(R.id.tv_replace_questions).text =
                getString(R.string.too_hard_ask)
            getString(R.string.dislike_how_todo) -> findViewById<TextView>(R.id.tv_replace_questions).text =
                getString(R.string.donot_know_how_to_do_ask)
            getString(R.string.dislike_get) -> findViewById<TextView>(R.id.tv_replace_questions).text =
                getString(R.string.get_injured_ask)
        }
    }

    // fragment 数据传递
    override fun onActionSelected(replaceMode: Int) {
        // The new action comes from the row recorded in the shared selectedPosition, and the old
        // one from the original position in curWorkout.
        val newData = mWorkoutVo!!.dataList[ReplaceExerciseByDislikeItemViewBinder.selectedPosition]
        val oldData = curWorkout!!.dataList[positionInCurWorkout!!]
        doAsync {
            when (replaceMode) {
                // Mode 1 rewrites only the current day's list, then notifies through the broadcast
                // and a ReplaceCardEvent(false).
                1 -> {
                    replaceActionInDataList(oldData, newData)
                    sendBroadcast(
                        Intent(
                            "broadcast_action_update_ui"
                        )
                    )
                    EventBus.getDefault().post(
                        ReplaceCardEvent(false)
                    )
                }
                // Mode 10000 rewrites the current day, records the swap and rewrites the workout's
                // stored days.
                10000 -> {
                    replaceActionInDataList(oldData, newData)
                    replaceActionInPrefs(newData, oldData, curWorkout!!.workoutId)
                    sendBroadcast(
                        Intent(
                            "broadcast_action_update_ui"
                        )
                    )
                    EventBus.getDefault().post(
                        ReplaceCardEvent(false)
                    )
                }
                else -> {
                    EventBus.getDefault()
                        .post(ReplaceCardEvent())
                }
            }

            // The finish event is logged only for the two replacing modes, with the start label
            // extended by the new actionId and a mode prefix.
            if (replaceMode == 1 || replaceMode == 10000) {
                val prefix = if (replaceMode == 1) "wr" else "pl"
                AppEvents.logEvent(
                    this@ReplaceExerciseByDislikeActivity,
                    "def_exe_replace_finish",
                    "${curWorkout!!.workoutId}_${curDay}_${positionInCurWorkout}_${oldActionListVo?.actionId}_$dislikeChoiceBtnId" +
                            "_${newData.actionId}_$prefix"
                )
            }

            // Outside debug builds this removes the current day's cached origin file; curDay 0
            // deletes D1_origin.json.
            if (!DebugUtils.isDebug()) {
                File(externalCacheDir, "D${curDay!!.plus(1)}_origin.json").delete()
            }
            // finish waits on the UI thread until all background writes above are done.
            uiThread {
                finish()
            }
        }
    }

    // 点击事件
    private fun setupClickListeners() {
        // Closes without any change, posting the default event.
        findViewById<TextView>(R.id.tv_dislike).setOnSingleClick {
            EventBus.getDefault()
                .post(ReplaceCardEvent())
            finish()
        }
        // The replace button opens the fragment that asks for the mode.
        findViewById<TextView>(R.id.tv_replace).setOnSingleClick {
            hideReplaceViews()
            showReplaceFragment()
        }
        // This must follow the listener because attaching a click listener makes a view clickable;
        // the first row tap re-enables it, so newActionId is set before the fragment opens.
        findViewById<TextView>(R.id.tv_replace).isClickable = false
        // Appends further candidates, then hides this button.
        findViewById<View>(R.id.tv_update).setOnSingleClick {
            buildReplacedWorkoutAsync()
        }
        findViewById<ConstraintLayout>(R.id.ly_card).setOnClickListener(::onCardClick)
    }

    private fun onCardClick(view: View) {
    }


    /**
     * Passes the old and new action frames as Serializable arguments; the fragment then calls
     * onActionSelected.
     */
    @Suppress("DEPRECATION")
    private fun showReplaceFragment() {
        val fragment = ReplaceExerciseFragment()
        val bundle = Bundle()
        bundle.putSerializable(
            "oldActionFrames",
            curWorkout!!.actionFramesMap[oldActionListVo!!.actionId]
        )
        bundle.putSerializable(
            "newActionFrames",
            mWorkoutVo!!.actionFramesMap[newActionId] as Serializable?
        )
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.ly_fragment_container, fragment)
        transaction.commit()
    }

    private fun replaceActionInDataList(
        oldActionListVo: ActionListVo,
        newActionListVo: ActionListVo
    ) {
        // Times are adjusted on the two items before the new one is inserted.
        ActionKeyUtils.adjustActionTime(oldActionListVo, newActionListVo)
        var dataList = curWorkout!!.dataList
        try {
            // The Gson round trip edits a copy, leaving curWorkout.dataList untouched; if it
            // throws, the original list is copied by toMutableList instead.
            dataList = Gson().let { gson ->
                gson.fromJson<List<ActionListVo>>(
                    gson.toJson(dataList),
                    ParameterizedTypeImpl(ActionListVo::class.java)
                )
            }
        } catch (e: Throwable) {
        }

        val dataListChanged = dataList.toMutableList()
        var replaced = false
        // Every entry with the old actionId is replaced; replacing 5 with 9 turns [5, 8, 5] into
        // [9, 8, 9].
        for ((index, data) in dataListChanged.withIndex()) {
            if (data.actionId == oldActionListVo.actionId) {
                dataListChanged[index] = newActionListVo
                replaced = true
            }
        }
        // Saving happens only when some entry matched.
        if (replaced) {
            WorkoutPlanEditorKt.saveEditedWorkoutPlan(
                WorkoutHelper.getInstance(),
                curWorkout!!.workoutId,
                curDay!!,
                dataListChanged
            )
            if (!DebugUtils.isDebug()) {
                File(externalCacheDir, "D${curDay!!.plus(1)}_origin.json").delete()
            }
        }
    }

    private fun replaceActionInPrefs(
        newActionListVo: ActionListVo,
        oldActionListVo: ActionListVo,
        workoutId: Long,
    ) {
        // Stores the old-to-new id pair for this workout before the stored days are rewritten.
        EditReplaceWorkoutPlanSp(workoutId)
            .saveReplace(oldActionListVo.actionId, newActionListVo.actionId)

        ActionKeyUtils.adjustActionTime(oldActionListVo, newActionListVo)

        val indicesDataChanged = ArrayList<Pair<Long, Int>>()
        // Each key is parsed into a workout id and day; days of other workouts are skipped, and
        // the days handled here are recorded so the second loop does not repeat them.
        for (key in ReplaceWorkoutPrefs.getInstance().preferences!!.all.keys) {
            val workoutAndDay = ActionKeyUtils.parseDayAndId(key)
            if (workoutAndDay.first != workoutId) continue
            val day = workoutAndDay.second
            indicesDataChanged.add(workoutAndDay)
            replaceActionInPlan(workoutId, day, oldActionListVo, newActionListVo)
        }
        // 兼容 action Id 没被储存在ReplaceWorkoutPrefs的情况
        for (key in WorkoutPlanPrefs.getInstance().preferences!!.all.keys) {
            val workoutAndDay = ActionKeyUtils.parseDayAndId(key)
            val workout = workoutAndDay.first
            if (workout != workoutId) continue
            val day = workoutAndDay.second
            val inIndices =
                indicesDataChanged.any { it.first == workout && it.second == day }
            if (inIndices) continue
            replaceActionInPlan(workoutId, day, oldActionListVo, newActionListVo)
        }
    }

    /**
     * Loads one day's stored plan, replaces every entry with the old actionId and saves only when
     * something changed; an empty plan returns early.
     */
    private fun replaceActionInPlan(
        workoutId: Long,
        day: Int,
        oldActionListVo: ActionListVo,
        newActionListVo: ActionListVo
    ) {
        val dayDataList = EditedWorkoutPlanSpV2(workoutId, day).planActions
        if (dayDataList.isEmpty()) return
        val dayDataListChanged = dayDataList.toMutableList()
        var dayDataListReplaced = false
        for ((index, data) in dayDataListChanged.withIndex()) {
            if (data.actionId == oldActionListVo.actionId) {
                dayDataListChanged[index] = newActionListVo
                dayDataListReplaced = true
            }
        }
        if (dayDataListReplaced) {
            WorkoutPlanEditorKt.saveEditedWorkoutPlan(
                WorkoutHelper.getInstance(),
                workoutId, day, dayDataListChanged
            )
            if (!DebugUtils.isDebug()) {
                // The cached file is named from the day just edited. With day 2 this removes
                // D3_origin.json.
                File(externalCacheDir, "D${day.plus(1)}_origin.json").delete()
            }
        }

    }

    /**
     * Binder data is updated before the items so rows bind against the current workout; this must
     * run on the UI thread.
     */
    private fun refreshAdapter() {
        itemViewBinder.workout = mWorkoutVo!!
        itemViewBinder.similarExerciseSize = listSize
        adapter.items = mWorkoutVo!!.dataList
        adapter.notifyDataSetChanged()
    }

    /**
     * listSize is not changed here, so refreshAdapter passes the binder the count from the first
     * build.
     */
    private fun buildReplacedWorkoutAsync() {
        doAsync {
            mWorkoutVo = WorkoutPlanBuilder.appendMissingExercises(
                exerciseVoCache,
                curWorkout!!.workoutId,
                actionFramesCache,
                mWorkoutVo
            )
            uiThread {
                refreshAdapter()
                findViewById<View>(R.id.tv_update).visibility = View.GONE
            }
        }
    }

    // 替换卡片
    private fun showReplaceCard() {
        // Background fades in over 300 ms while the card slides up.
        val background = findViewById<View>(R.id.ly_bk_fragment)
        background.animate().alpha(1f).setDuration(300).start()

        val cardY = findViewById<ConstraintLayout>(R.id.ly_card)
        // The card is placed below the status bar (its height), then offset down by its own
        // height and animated up to that spot.
        cardY.y = StatusBarUtils.getStatusBarHeight(this).toFloat()
        cardY.visibility = View.VISIBLE
        // With a card height of 600 px the card starts 600 px lower and then moves up 600 px,
        // ending at the status-bar offset.
        cardY.translationY += cardY.height.toFloat()
        cardY.alpha = 1.0f
        cardY.animate()
            .translationYBy(-cardY.height.toFloat())
            .setDuration(300)
            .start()

    }

    /**
     * Fades the background out and moves the card to the status-bar offset; only when that
     * animation ends does it post the event and finish.
     */
    private fun hideReplaceCard() {
        val background = findViewById<View>(R.id.ly_bk_fragment)
        background.animate().alpha(0f).setDuration(300).start()

        val cardY = findViewById<ConstraintLayout>(R.id.ly_card)
        cardY.animate()
            .translationY(StatusBarUtils.getStatusBarHeight(this).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    EventBus.getDefault()
                        .post(
                            ReplaceCardEvent()
                        )
                    finish()
                    // The card's animator is reused by later animate() calls, so the listener is
                    // cleared to keep them from posting the event and finishing again.
                    cardY.animate().setListener(null)
                }
            })
            .setDuration(300)
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen mode is applied right after super.onCreate.
        setFullScreen(this, true)
        enableFullScreenModel(this)
    }
}
