/*
 * Lets the user reorder daily cards and change per-card status, then saves the result. The order
 * list and status map load lazily from DailyConfigHelper, or from getDefaultConfig() when nothing
 * loads, and go to DailyNewOrderAdapter. In initListeners, DragDropManager wraps that adapter, and
 * edits are reported back through onDataChanged. A separately loaded pair, existConfigs and
 * existStatusMap, is the baseline: the save bar shows only while the edited state differs from it,
 * and that visibility also decides whether back press offers to save. Subclasses can change the
 * defaults and turn off dragging through the two open methods.
 */
package com.zaldadex.daily

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.model.DailyCardConfig
import com.zaldadex.workout.base.BaseActivity
import com.zaldadex.workout.dateutils.ContextUtil
import com.cytevex.widget.AlertDialogBuilder as AppDialogBuilder
import com.obrobex.firebase_analytics.AnalyticsLogger as Analytics
import unnamed.AdapterWrapperUtils
import unnamed.DailyConfigHelper
import unnamed.DailyNewOrderAdapter
import unnamed.DragDropManager
import unnamed.DragItemAnimator

open class DailyNewSettingActivity : BaseActivity(), DailyNewOrderAdapter.OnDataChangeListener {
    /**
     * Edited card order, shared with the adapter, which changes it while the user drags;
     * saveConfig writes it out as it stands.
     */
    private val dataConfigList: MutableList<Int> by lazy {
        val dailyCardConfig = DailyConfigHelper.loadDailyConfig()
        val list = dailyCardConfig?.configList ?: getDefaultConfig().configList
        // put cards 4 and 5 at the top when the saved order lacks them
        if (!list.contains(4)) {
            // Inserting 5 before 4 leaves 4 first: [1,2,3] becomes [5,1,2,3], then [4,5,1,2,3].
            list.add(0, 5)
            list.add(0, 4)
        }
        list
    }
    /**
     * Edited per-card status keyed by card id, handed to the adapter along with the order list.
     */
    private val dataStatusMap:HashMap<Int,Boolean> by lazy {
        val dailyCardConfig = DailyConfigHelper.loadDailyConfig()
        val statusMap =dailyCardConfig?.cardStatusMap?: getDefaultConfig().cardStatusMap
        statusMap
    }
    /**
     * Created on first access in initListeners, and canDrag() is read only once at that point, so
     * an override must give its answer before the view is set up.
     */
    private val mAdapter by lazy { DailyNewOrderAdapter(dataConfigList, dataStatusMap,canDrag(),this) }
    /**
     * Baseline for onDataChanged, loaded by its own call and given the same 4/5 insertion, so an
     * untouched order compares equal to dataConfigList.
     */
    private val existConfigs: MutableList<Int> by lazy {
        val dailyCardConfig = DailyConfigHelper.loadDailyConfig()
        val list = dailyCardConfig?.configList ?: getDefaultConfig().configList
        if (!list.contains(4)) {
            list.add(0, 5)
            list.add(0, 4)
        }
        list
    }
    private val existStatusMap:HashMap<Int,Boolean> by lazy {
        val dailyCardConfig = DailyConfigHelper.loadDailyConfig()
        val statusMap: HashMap<Int, Boolean> =dailyCardConfig?.cardStatusMap?: getDefaultConfig().cardStatusMap
        statusMap
    }
    /**
     * Both lateinit fields are assigned in initListeners, and onDestroy reads them, so that method
     * must have run first.
     */
    private lateinit var mRecyclerViewDragDropManager: DragDropManager
    private lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    // one short tag per card id, in list order
    private fun buildSequenceCode(dataList: List<Int>):String {
        var barContent = ""
        // For example, [4,5,1] yields "st.wa.we.", an id outside 1 to 5 adds nothing, and an empty
        // list gives an empty string.
        dataList.forEach {
            when (it) {
                1 -> {
                    barContent = barContent.plus("we.")
                }
                2 -> {
                    barContent = barContent.plus("wo.")
                }
                3 -> {
                    barContent = barContent.plus("cl.")
                }
                4 -> {
                    barContent = barContent.plus("st.")
                }
                5-> {
                    barContent = barContent.plus("wa.")
                }
            }
        }
        return barContent
    }

    /**
     * Builds a fresh DailyCardConfig from the edited list and map, persists it, logs the order
     * code, returns RESULT_OK to the caller and closes the screen.
     */
    private fun saveConfig() {
        val dailyCardConfig = DailyCardConfig()
        // Clearing first makes the saved list and map hold exactly the edited state, whatever a
        // new DailyCardConfig starts with.
        dailyCardConfig.configList.clear()
        dailyCardConfig.configList.addAll(dataConfigList)
        dailyCardConfig.cardStatusMap.clear()
        dailyCardConfig.cardStatusMap.putAll(dataStatusMap)
        DailyConfigHelper.saveDailyConfig(dailyCardConfig)
        Analytics.logEvent(this, "count_sequence_save", buildSequenceCode(dataConfigList))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_setting
    }

    override fun initListeners() {
        super.initListeners()
        Analytics.logEvent(this, "count_sequence_show", "")
        // drag & drop manager
        mRecyclerViewDragDropManager = DragDropManager()
        mRecyclerViewDragDropManager.setDraggingShadowDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.material_shadow_z3
            )
                    as NinePatchDrawable?
        )
        // The RecyclerView gets the wrapper rather than mAdapter so that DragDropManager can
        // handle drags, and the wrapper is kept so onDestroy can release it.
        wrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@DailyNewSettingActivity)
            adapter = wrappedAdapter
            itemAnimator = DragItemAnimator()
        }
        // Attached only after the view has its adapter and layout manager.
        mRecyclerViewDragDropManager.attachRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView))
        findViewById<TextView>(R.id.btnSave).setOnClickListener {
            saveConfig()
        }
    }

    override fun initViews() {
        super.initViews()
        enableLightStatusBar()
        setToolbarTitleRes(R.string.index_resort)
    }

    override fun onDataChanged() {
        // Compares string forms, so order counts for the list: swapping two cards shows the save
        // bar, and swapping them back hides it again.
        if( dataConfigList.toString() == existConfigs.toString()&& dataStatusMap.toString() == existStatusMap.toString()){
            findViewById<FrameLayout>(R.id.btnLayout).visibility =
                View.GONE
        }else{
            findViewById<FrameLayout>(R.id.btnLayout).visibility =
                View.VISIBLE
        }
    }

    /**
     * Open so a subclass can supply its own fallback when no saved config loads.
     */
    open fun getDefaultConfig(): DailyCardConfig {
        return DailyCardConfig.defaultNewConfig()
    }

    override fun onBackPressed() {
        // The save bar's visibility, set by onDataChanged, serves as the unsaved-changes flag.
        if (findViewById<FrameLayout>(R.id.btnLayout).visibility == View.VISIBLE) {
            val builder = AppDialogBuilder(this)
            builder.setMessage(ContextUtil.getContext().resources.getString(R.string.save_changes))
            builder.setPositiveButton(
                R.string.save,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    saveConfig()
                }
            )
            // Cancel leaves through the normal back handling without saving the edits.
            builder.setNegativeButton(
                R.string.action_cancel,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    super@DailyNewSettingActivity.onBackPressed()
                }
            )
            builder.show()
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mRecyclerViewDragDropManager.release()
        AdapterWrapperUtils.releaseAll(wrappedAdapter)
    }



    /**
     * Read once when the adapter is created; open so a subclass can turn dragging off.
     */
    open fun canDrag(): Boolean {
        return true
    }
}
