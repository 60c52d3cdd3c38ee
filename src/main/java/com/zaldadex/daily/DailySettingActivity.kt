/*
 * Lets the user reorder daily cards by drag and drop and saves the new order. The order list loads
 * lazily from DailyConfigHelper, or from getDefaultConfig() when nothing loads, and goes to
 * DailyOrderAdapter. In initListeners, DragDropManager wraps that adapter, and the adapter calls
 * onDataChanged after edits. A separately loaded baseline list, existConfig, decides whether the
 * save bar shows, and that visibility in turn decides whether back press offers to save. Only the
 * order is saved; no per-card status is written.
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
import unnamed.DailyOrderAdapter
import unnamed.DragDropManager
import unnamed.DragItemAnimator

class DailySettingActivity : BaseActivity(), DailyOrderAdapter.OnDataChangeListener {
    /**
     * Edited order, changed by the adapter during drags and written out as it stands by
     * saveConfig.
     */
    private val dataList: MutableList<Int> by lazy {
        val dailyCardConfig = DailyConfigHelper.loadDailyConfig()
        dailyCardConfig?.configList ?: getDefaultConfig().configList
    }
    private val mAdapter by lazy { DailyOrderAdapter(dataList, this) }
    /**
     * Baseline loaded by its own call, compared with dataList in onDataChanged.
     */
    private val existConfig: MutableList<Int> by lazy {
        val dailyCardConfig = DailyConfigHelper.loadDailyConfig()
        dailyCardConfig?.configList ?: getDefaultConfig().configList
    }
    /**
     * Assigned in initListeners and released in onDestroy, which relies on that order.
     */
    private lateinit var mRecyclerViewDragDropManager: DragDropManager
    private lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    // one short tag per card id, in list order
    private fun buildSequenceCode(dataList: List<Int>):String{
        var barContent = ""
        // For example, [3,1,2] yields "cl.we.wo.", and any id other than 1, 2 or 3 adds nothing.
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
            }
        }
        return barContent
    }
    /**
     * Saves only the order into a fresh config, logs its code, returns RESULT_OK and closes the
     * screen; clearing first keeps the saved list exactly equal to dataList.
     */
    private fun saveConfig(){
        val dailyCardConfig = DailyCardConfig()
        dailyCardConfig.configList.clear()
        dailyCardConfig.configList.addAll(dataList)
        DailyConfigHelper.saveDailyConfig(dailyCardConfig)
        Analytics.logEvent(this, "count_sequence_save", buildSequenceCode(dataList))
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
        // The view gets the wrapper so drags go through DragDropManager, and the wrapper is kept
        // for release in onDestroy.
        wrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@DailySettingActivity)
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
        // String forms compare element by element in order, so [1,2,3] against [2,1,3] shows the
        // save bar, and moving the card back hides it.
        if( dataList.toString() != existConfig.toString()){
            findViewById<FrameLayout>(R.id.btnLayout).visibility =
                View.VISIBLE
        }else{
            findViewById<FrameLayout>(R.id.btnLayout).visibility =
                View.GONE
        }
    }

    /**
     * Fallback for both dataList and existConfig when no saved config loads.
     */
    fun getDefaultConfig(): DailyCardConfig {
        return DailyCardConfig.defaultConfig()
    }

    override fun onBackPressed() {
        // A visible save bar means there are unsaved edits, so the dialog either saves them or
        // leaves without saving.
        if(findViewById<FrameLayout>(R.id.btnLayout).visibility == View.VISIBLE){
            val builder = AppDialogBuilder(this)
            builder.setMessage(ContextUtil.getContext().resources.getString(R.string.save_changes))
            builder.setPositiveButton(R.string.save,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    saveConfig()
                })
            builder.setNegativeButton(
                R.string.action_cancel,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    super@DailySettingActivity.onBackPressed()
                })
            builder.show()
        }else{
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the drag manager first, then the adapter wrappers it created.
        mRecyclerViewDragDropManager.release()
        AdapterWrapperUtils.releaseAll(wrappedAdapter)
    }
}
