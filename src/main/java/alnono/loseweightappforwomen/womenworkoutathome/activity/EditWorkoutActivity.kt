/*
 * Edits one day of a workout plan. The day's action list is loaded off the main thread, a deep
 * copy is kept as a baseline, and the working list is shown in a RecyclerView. Rows can be
 * dragged, deleted, retimed in an info dialog, or replaced through another activity. Each edit
 * changes the list that workoutVo and the adapter share, then calls refreshUi, which compares that
 * list with the baselines to show or hide the save controls. Saving writes the list through
 * saveEditedWorkoutPlan and finishes with RESULT_OK. The working list and the row being replaced
 * are kept across state saving through the bundle.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldadex.workout.base.BaseActivity
import com.zaldadex.workout.topmessageview.TopMessageView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionAnimation
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.obrobex.firebase_analytics.AppEvents

import java.io.File
import java.util.Collections

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import alnono.loseweightappforwomen.womenworkoutathome.R
import unnamed.ExerciseInfoDialogFragment as DialogExerciseInfo
import alnono.loseweightappforwomen.womenworkoutathome.editplan.EditPlanState
import alnono.loseweightappforwomen.womenworkoutathome.editplan.EditWorkoutItemViewBinder
import alnono.loseweightappforwomen.womenworkoutathome.editplan.ItemDragCallback
import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp as CustomPlanPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReplaceActionPref
import com.cylalor.workouthelper.WorkoutPlanEditorKt.saveEditedWorkoutPlan
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.views.ListDividerDecoration
import alnono.loseweightappforwomen.womenworkoutathome.views.SwipeItemLayout

import me.drakeet.multitype.MultiTypeAdapter

import unnamed.ActionDeleteListener
import unnamed.ActionItemListener
import unnamed.DebugUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import unnamed.MissingActionLoader
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl
import unnamed.ReminderActionManager
import unnamed.ScreenUtils
import unnamed.StatusBarUtils
import com.google.gson.reflect.TypeToken
import unnamed.bindView
import unnamed.setDebouncedClickListener

class EditWorkoutActivity() :
    BaseActivity(), DialogExerciseInfo.SaveListener,
    DialogExerciseInfo.BackInterface, CoroutineScope {

    /**
     * Scope for launch calls made through this activity; MainScope runs them on the main thread,
     * and onDestroy cancels it.
     */
    private val coroutineScope = MainScope()
    /**
     * Defaults to -1 when the extra is absent; read lazily because intent is only usable once the
     * activity exists.
     */
    val workoutId by lazy { intent.getLongExtra("workout_id", -1) }
    val workoutDay by lazy { intent.getIntExtra("workout_day", -1) }
    /**
     * Working copy of the day being edited; set in initData, replaced wholesale by resetEdits and
     * group replacement, and read by every change check.
     */
    lateinit var workoutVo: WorkoutData
    /**
     * Deep copy of the list as loaded, used by hasWorkoutChanged as the baseline; edits to
     * workoutVo never touch these objects.
     */
    lateinit var originalActionList: List<ActionListVo>
    val adapter = MultiTypeAdapter()
    /**
     * Created in setupRecyclerView, so every `itemBinder!!` below assumes the list has already
     * been set up.
     */
    var itemBinder: EditWorkoutItemViewBinder? = null
        private set
    private val saveBtn: LinearLayout by bindView(R.id.save_btn)
    /**
     * Built once on first use and used by hasListChanged as its baseline; may be null, in which
     * case the toolbar save item stays hidden.
     */
    private val localActionList by lazy {
        WorkoutHelper.getInstance().buildWorkoutData(this, workoutId, workoutDay)?.dataList
    }

    /**
     * Fragment registered through registerFragment; onBackPressed casts it to the exercise info
     * dialog.
     */
    private var currentFragment: Fragment? = null
    /**
     * Bundle from onCreate, read later in initData to restore an unsaved list.
     */
    private var savedBundle: Bundle? = null

    /**
     * Row and action id of the row being replaced, recorded in openReplaceExercise and saved in
     * the bundle so onActivityResult still knows them after recreation.
     */
    private var editPosition = 0

    private var editActionId = 0

    /**
     * Backs the CoroutineScope interface, so launch in initData uses the main-thread scope above.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_workout
    }

    /**
     * 刷新底部文本、提示
     */
    private fun refreshUi() {
        // Both views are driven by comparisons, so this is called after every change to the list.
        updateBottomBar()
        updateToolbarSaveText()


    }

    /**
     * 底部bar是否显示
     */
    private fun updateBottomBar() {
        // Shows the bottom save bar only when the list differs from the list as loaded in
        // initData.
        if (hasWorkoutChanged()) {
            findViewById<LinearLayout>(R.id.bottom_btn_ly).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(R.id.bottom_btn_ly).visibility = View.GONE
        }

    }

    /**
     * 更新TopBar上的保存按钮,有改变就显示
     */
    private fun updateToolbarSaveText() {
        // Returns quietly if there is no toolbar or no save item in its menu.
        val menuItem = toolbar?.menu?.findItem(R.id.menu_item_save) ?: return
        val menuView = menuItem.actionView as TextView
        menuView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white90))
        // Compares against localActionList, a fresh build of the plan, not against
        // originalActionList.
        if (hasListChanged()) {
            menuView.visibility = View.VISIBLE
        } else {
            menuView.visibility = View.GONE
        }
    }

    override fun initListeners() {
        // Makes the status bar transparent; the top margin below then pushes the toolbar under the
        // status bar area.
        setTransparentStatusBar(this, true)
        val actionBar = toolbar
        actionBar?.let {
            it.title = getString(R.string.easy_mode)

        }
        enableBack()
        // The right toolbar text acts as a reset button and is handled by onToolbarRightTextClick.
        setToolbarRightTextRes(R.string.reset)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val params = findViewById<View>(R.id.toolbar).layoutParams as RelativeLayout.LayoutParams
            params.topMargin = StatusBarUtils.getStatusBarHeight(this)
        }
    }

    override fun onToolbarRightTextClick(view: View) {
        resetEdits()

    }

    override fun initViews() {
        super.initViews()
        saveBtn.setDebouncedClickListener {
            saveWorkoutOrder()
        }
    }

    /**
     * Drops all in-screen edits: replaces the list with a fresh copy of the stored plan and
     * rebinds everything.
     */
    private fun resetEdits() {
        // Rebuilds the plan from WorkoutHelper, then deep-copies its list through a Gson
        // round-trip so later edits don't alter the built objects; any failure there falls back to
        // the built list itself.
        val workoutDataInLocal = WorkoutHelper.getInstance()
            .buildWorkoutData(this, workoutId, workoutDay)
        EditPlanState.curWorkoutVo = workoutVo.copy(
            try {
                Gson().let {
                    it.fromJson<List<ActionListVo>>(
                        it.toJson(workoutDataInLocal.dataList),
                        ParameterizedTypeImpl(ActionListVo::class.java)
                    )
                }
            } catch (throwable: Throwable) {
                workoutDataInLocal.dataList
            }
        )
        workoutVo = EditPlanState.curWorkoutVo
        // Needs setupRecyclerView to have run; the binder, adapter and EditPlanState are all
        // repointed at the new workoutVo so that none keeps the old list.
        itemBinder!!.workout = workoutVo
        adapter.items = workoutVo.dataList
        adapter.notifyDataSetChanged()
        refreshUi()
    }


    override fun onBackPressed() {
        // A showing info dialog takes the back press first; otherwise the user is asked about
        // unsaved changes.
        if (currentFragment != null && (currentFragment as DialogExerciseInfo).isShowing()) {
            (currentFragment as DialogExerciseInfo).close()
        } else {
            confirmDiscard()
        }

    }


    private fun saveWorkoutOrder() {
        AppEvents.logEvent(this, "workout_order_save", workoutId.toString())
        saveEditedWorkoutPlan(WorkoutHelper.getInstance(), workoutId, workoutDay, workoutVo.dataList)
        // Outside debug builds the cached origin file for the day is removed, e.g. workoutDay 0
        // deletes "D1_origin.json" in the external cache directory.
        if (!DebugUtils.isDebug()) File(externalCacheDir, "D${workoutDay + 1}_origin.json").delete()
        // The caller receives RESULT_OK only through this path.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 展示动作信息
     */
    private fun showExerciseInfo(item: ActionListVo, index: Int) {
        try {
            // The dialog gets the whole workout and the row index; its edits come back through
            // onSaveExercise.
            val dialog = DialogExerciseInfo.newInstance(workoutVo, index, workoutDay, 1, true)
            dialog.show(supportFragmentManager, android.R.id.content, "DialogExerciseInfo")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 刪除item
     * @param item actionListVo
     * @param index item所在的序号
     */
    private fun removeItem(item: ActionListVo, index: Int) {
        // adapter.items was set to workoutVo.dataList, so removal changes the list the change
        // checks read.
        adapter.items.removeAt(index)
        adapter.notifyItemRemoved(index)
        refreshUi()
    }

    private fun confirmDiscard() {
        // With no changes this finishes straight away; otherwise the dialog offers to save, while
        // cancel finishes without saving.
        if (hasWorkoutChanged()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.finish_session_alert)
            builder.setPositiveButton(R.string.save) { _, _ ->
                saveWorkoutOrder()
                finish()
            }
            builder.setNegativeButton(R.string.cancel) { _, _ -> finish() }
            builder.create().show()
        } else {
            finish()
        }
    }

    /**
     * Rows move only vertically and swiping is disabled, so onSwiped is never used.
     */
    private fun createItemTouchCallback() = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // An opaque white background is given to the row while it is picked up, so it covers
            // the rows it passes over.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is EditWorkoutItemViewBinder.EditItemViewHolder) {
                viewHolder.itemView.background = ColorDrawable(Color.WHITE)
            }
        }

        // Long-press dragging is off; drags start only through ItemDragStarter.startDrag, called
        // from the row binder.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        // Once the row is dropped or the drag is cancelled, its background goes back to
        // transparent.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (viewHolder is EditWorkoutItemViewBinder.EditItemViewHolder) {
                viewHolder.itemView.background = ColorDrawable(Color.TRANSPARENT)

            }

        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // The list is moved one step at a time with adjacent swaps so every row in between
            // shifts by one. Example: fromPos 1, toPos 3 swaps (1,2) then (2,3); the dragged row
            // ends at 3 and the old rows 2 and 3 move up to 1 and 2.
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            if (fromPos < toPos) {
                for (i in fromPos until toPos) {
                    Collections.swap(adapter.items, i, i + 1)
                }
            } else {
                // Moving upward, e.g. 3 to 1, swaps (3,2) then (2,1).
                for (i in fromPos downTo toPos + 1) {
                    Collections.swap(adapter.items, i, i - 1)
                }
            }
            // Returning true tells ItemTouchHelper the move was applied, and the UI is refreshed
            // on each step.
            adapter.notifyItemMoved(fromPos, toPos)
            refreshUi()
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    /**
     * Runs on the IO dispatcher and returns the day's workout. It prefers the saved custom plan
     * for this workout and day, and otherwise falls back to a deep copy of the default plan.
     */
    suspend fun getEditWorkoutVo(): WorkoutData {
        return withContext(Dispatchers.IO) {
            val context = this@EditWorkoutActivity
            val customPlanActionList =
                CustomPlanPref(workoutId, workoutDay).getPlanActions()
            val exerciseMap = mutableMapOf<Int, ExerciseVo>()
            val exerciseMapLocal = WorkoutHelper.getInstance().getExerciseMap(context)
            // The helper's maps are copied into new mutable maps, and each new WorkoutData gets
            // these copies.
            exerciseMap.putAll(exerciseMapLocal)
            val actionDataMap = mutableMapOf<Int, ActionAnimation>()
            actionDataMap.putAll(WorkoutHelper.getInstance().getActionDataMap(context))
            // No saved custom plan: the default plan is built and deep-copied the same way as in
            // resetEdits, then the result is passed to ReplaceActionPref.helper.update.
            if (customPlanActionList.isEmpty()) {
                val workoutVoNew = WorkoutHelper.getInstance().buildWorkoutData(context, workoutId, workoutDay)
                val originActionList = try {
                    Gson().let {
                        it.fromJson<List<ActionListVo>>(
                            it.toJson(workoutVoNew.dataList),
                            ParameterizedTypeImpl(ActionListVo::class.java)
                        )
                    }
                } catch (throwable: Throwable) {
                    workoutVoNew.dataList
                }
                WorkoutData(workoutId, originActionList, actionDataMap, exerciseMap).apply {
                    ReplaceActionPref.helper.update(this)
                }
            } else {
                val workoutVoNew = WorkoutData(
                    workoutId, customPlanActionList, actionDataMap, exerciseMap
                )
                if (customPlanActionList.isNotEmpty()) {
                    // Custom actions whose ids have no entry in exerciseMap are handed to
                    // MissingActionLoader along with the new workout.
                    val needReplacedActionList = customPlanActionList.filter {
                        !exerciseMap.containsKey(it.actionId)
                    }
                    MissingActionLoader(context).load(needReplacedActionList, workoutVoNew)
                }
                workoutVoNew
            }

        }
    }

    /**
     * Loading and restoring run on IO; setupRecyclerView and refreshUi run after withContext
     * returns, back on the main scope, because they touch views.
     */
    override fun initData() {
        launch {
            withContext(Dispatchers.IO) {
                workoutVo = getEditWorkoutVo()
                // The baseline is taken before any bundle restore, so a restored unsaved list
                // still counts as changed.
                originalActionList = try {
                    Gson().let {
                        it.fromJson<List<ActionListVo>>(
                            it.toJson(workoutVo.dataList),
                            ParameterizedTypeImpl(ActionListVo::class.java)
                        )
                    }
                } catch (throwable: Throwable) {
                    workoutVo.dataList
                }

                // After recreation, an unsaved list saved in onSaveInstanceState replaces the
                // loaded contents in place; an empty saved list is ignored and the loaded list is
                // kept.
                savedBundle?.let {
                    if (it.containsKey("actionList")) {
                        val json = it.getString("actionList", "[]")
                        val actionList =
                            GsonBuilder().create().fromJson<List<ActionListVo>>(
                                json,
                                InitialActionListTypeToken().type
                            ) as List<ActionListVo>
                        if (actionList.isNotEmpty()) {
                            workoutVo.dataList.clear()
                            workoutVo.dataList.addAll(actionList)
                        }
                    }
                }
                // The shared edit state points at the same object the screen edits.
                EditPlanState.curWorkoutVo = workoutVo
            }
            setupRecyclerView()
            refreshUi()
        }

    }

    /**
     * Subclassing TypeToken captures the generic List<ActionListVo> type so Gson can read and
     * write the list.
     */
    private class InitialActionListTypeToken : TypeToken<List<ActionListVo>>()

    private class ActionListTypeToken : TypeToken<List<ActionListVo>>()

    /**
     * Compares the working list with the list as loaded, position by position, by action id and
     * time only. Example: [A 30s, B 20s] against [B 20s, A 30s] differs at index 0, so the result
     * is true.
     */
    private fun hasWorkoutChanged(): Boolean {
        /**
         * refreshUi also runs from onResume, possibly before initData has set these, so unset
         * state reads as unchanged.
         */
        if (!::workoutVo.isInitialized) {
            return false
        }
        if (!::originalActionList.isInitialized) {
            return false
        }
        val list = originalActionList
        /**
         * An empty working list is reported as unchanged, so deleting every row hides the save
         * bar.
         */
        if (workoutVo.dataList.size == 0) {
            return false
        }
        if (list.size != workoutVo.dataList.size) {
            return true
        } else {
            for (i in list.indices) {
                val vo: ActionListVo = list[i]
                val workoutActionVo = workoutVo.dataList[i]
                if (workoutActionVo.actionId != vo.actionId
                    || workoutActionVo.time != vo.time
                ) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 判断列表顺序是否发生改变
     */
    private fun hasListChanged(): Boolean {
        // Same comparison as hasWorkoutChanged, but against the freshly built plan; a null build
        // counts as unchanged.
        if (!::workoutVo.isInitialized) {
            return false
        }
        localActionList?.let { actionList ->
            if (actionList.size != workoutVo.dataList.size) {
                return true
            } else {
                for (i in actionList.indices) {
                    val actionVo = actionList[i]
                    val workoutActionVo = workoutVo.dataList[i]
                    if (workoutActionVo.actionId != actionVo.actionId
                        || workoutActionVo.time != actionVo.time
                    ) {
                        return true
                    }
                }
            }

        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored before super.onCreate, and editPosition and editActionId are restored so a
        // replace result arriving after recreation applies to the right row.
        savedBundle = savedInstanceState
        savedInstanceState?.let {
            if (it.containsKey("editPosition")) {
                editPosition = it.getInt("editPosition")
            }
            if (it.containsKey("editActionId")) {
                editActionId = it.getInt("editActionId")
            }
        }
        super.onCreate(savedInstanceState)
    }


    /**
     * Must run after workoutVo is set, since the binder and the adapter items come from it.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        AppEvents.logEvent(this, "workout_order_show", "")
        // Divider insets converted from dp to pixels for ListDividerDecoration.
        val leftMargin = ScreenUtils.dpToPx(this, 56f)
        val rightMargin = ScreenUtils.dpToPx(this, 16f)
        val topMargin = ScreenUtils.dpToPx(this, 0.5f)
        val color = Color.parseColor("#4d979797")
        val listDivider = ListDividerDecoration(color, leftMargin, rightMargin, topMargin)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(listDivider)

        val callback = createItemTouchCallback()

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
        // SwipeItemLayout's touch listener is added as well as the drag helper; row deletion goes
        // through deleteCallback below.
        val decoration = SwipeItemLayout.OnSwipeItemTouchListener(this)
        findViewById<RecyclerView>(R.id.recycler_view).addOnItemTouchListener(decoration)
        val infoCallback = object : ActionItemListener<ActionListVo>() {
            override fun onItemClick(item: ActionListVo, index: Int) {
                // An index of -1 is ignored.
                if (index == -1) {
                    return
                } else {
                    showExerciseInfo(item, index)
                }
            }

            override fun onReplaceClick(it: ActionListVo, index: Int, source: View) {
                if (index == -1) {
                    return
                } else {
                    openReplaceExercise(it, index)

                }
            }

        }
        val deleteCallback = object : ActionDeleteListener<ActionListVo>() {
            override fun onDelete(item: ActionListVo, position: Int) {
                if (position == -1) {
                    return
                } else {
                    removeItem(item, position)

                }
            }

        }
        // The binder gets the workout, the click and delete callbacks, and a drag starter bound to
        // this ItemTouchHelper; it is registered as a lifecycle observer.
        itemBinder =
            EditWorkoutItemViewBinder(workoutVo, infoCallback, deleteCallback, ItemDragStarter(helper))
        lifecycle.addObserver(itemBinder!!)
        adapter.register(ActionListVo::class.java, itemBinder!!)
        adapter.items = workoutVo.dataList
    }

    /**
     * Bridges the binder's drag handle to ItemTouchHelper; the view holder passed in must not be
     * null.
     */
    private class ItemDragStarter(private val itemTouchHelper: ItemTouchHelper) : ItemDragCallback {
        override fun onItemSelected(viewHolder: RecyclerView.ViewHolder?) {
            itemTouchHelper.startDrag(viewHolder!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the save controls when returning from another screen.
        refreshUi()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        if (::workoutVo.isInitialized) {
            // Only an initialised list is saved; initData reads it back under the same key.
            outState.putString("actionList", GsonBuilder().create().toJson(workoutVo.dataList, ActionListTypeToken().type))
        }
        outState.putInt("editPosition", editPosition)
        outState.putInt("editActionId", editActionId)
        super.onSaveInstanceState(outState)
    }


    override fun onDestroy() {
        // Pending ReminderActionManager actions are cancelled, and cancel() stops any unfinished
        // initData coroutine before the activity goes.
        ReminderActionManager.INSTANCE.cancelAllActions()
        cancel()
        super.onDestroy()
    }


    /**
     * Called with the fragment to track; onBackPressed relies on it being the exercise info
     * dialog.
     */
    override fun registerFragment(fragment: Fragment?) {
        currentFragment = fragment
    }


    private fun openReplaceExercise(item: ActionListVo, index: Int) {
        // The row to replace is shared through EditPlanState, and its id and position are kept for
        // the result handler and logging.
        EditPlanState.actionList = item
        editActionId = item.actionId
        editPosition = index
        val intent = Intent(this, ReplaceExerciseActivity::class.java)
        intent.putExtra("day", workoutDay)
        startActivityForResult(intent, REQUEST_CODE_REPLACE_EXERCISE)
    }

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        private const val REQUEST_CODE_REPLACE_EXERCISE = 21
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and results, including a cancelled replace, go to the base class.
        if (requestCode == REQUEST_CODE_REPLACE_EXERCISE && resultCode == Activity.RESULT_OK) {
            try {
                workoutVo.let {
                    // Logs workout, day, position and old action id, then the action id now in
                    // EditPlanState, e.g. "5_0_2_10->12".
                    AppEvents.logEvent(
                        this, "workout_replace_save",
                        "${workoutId}_${workoutDay}_${editPosition}_${editActionId}->${EditPlanState.actionList!!.actionId}"
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Highlights the replaced row through replacedPositions; showTopMessage clears the
            // highlight 3000 ms later.
            if (itemBinder == null) return
            itemBinder!!.replacedPositions.clear()
            itemBinder!!.replacedPositions.add(editPosition)
            adapter.notifyItemChanged(editPosition)
            // The exercise for the action in EditPlanState must be in exerciseMap, or this throws.
            val exerciseVo =
                workoutVo.exerciseMap[EditPlanState.actionList!!.actionId]!!
            // If that exercise lists group actions and the first one is in exerciseMap, a second
            // action with the same time, unit and rest is inserted after the replaced row.
            // Example: editPosition 2 inserts at 3, and both rows are highlighted.
            exerciseVo.groupActionList?.let {
                if (it.isNotEmpty()) {
                    val newExerciseVo = workoutVo.exerciseMap[it[0]]
                    newExerciseVo?.let {
                        val newAction = ActionListVo().also { wart ->
                            wart.actionId = newExerciseVo.id
                            wart.time = EditPlanState.actionList!!.time
                            wart.unit = EditPlanState.actionList!!.unit
                            wart.rest = EditPlanState.actionList!!.rest
                        }
                        // The insert goes into a new mutable copy, which then becomes the adapter
                        // items, the workout list and EditPlanState's workout, keeping all three
                        // on one list.
                        adapter.items.toMutableList().apply {
                            add(editPosition + 1, newAction)
                            itemBinder!!.replacedPositions.add(editPosition + 1)
                            adapter.items = this
                            EditPlanState.curWorkoutVo = workoutVo.copy(this as List<ActionListVo>)
                            workoutVo = EditPlanState.curWorkoutVo
                        }
                        adapter.notifyItemInserted(editPosition + 1)
                    }
                }
            }
            val tips = getString(R.string.replace_complete)
            showTopMessage(tips)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveExercise(pos: Int, mode: Int, count: Int) {
        // Writes the count from the info dialog into the row's time, so hasWorkoutChanged picks it
        // up; the row is highlighted and the save controls are refreshed.
        workoutVo.dataList[pos].time = count
        itemBinder!!.replacedPositions.clear()
        itemBinder!!.replacedPositions.add(pos)
        adapter.notifyItemChanged(pos)
        val tips = getString(R.string.operation_complete)
        showTopMessage(tips)
        refreshUi()
    }

    /**
     * Shows the success banner and, after 3000 ms, clears the highlighted rows and rebinds the
     * whole list; itemBinder must exist by then.
     */
    private fun showTopMessage(tips: String) {
        TopMessageView.INSTANCE.showSuccess(this, findViewById<RelativeLayout>(R.id.ly_root), tips)
        findViewById<RecyclerView>(R.id.recycler_view).postDelayed({
            itemBinder!!.replacedPositions.clear()
            adapter.notifyDataSetChanged()
        }, 3000L)
    }


}
