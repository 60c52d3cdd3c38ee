/*
 * Weight screen that records weigh-ins, shows progress from start weight toward goal weight, edits
 * height for BMI, and resets the goal from a toolbar menu item. All values live in HealthData.
 * Each picker callback writes its result there first, and the refresh methods then read it back,
 * so saving must come before refreshing. Stored weights are converted into the current weight unit
 * for display, and the chart is redrawn after weight, goal or unit changes.
 */
package com.zaldadex.daily.detail.weight

import android.view.View
import android.widget.TextView
import com.zaldadex.daily.R
import com.zaldadex.daily.view.IndicatorProgressView
import com.zaldadex.daily.view.weightchart.WeightChartLayout
import com.zaldadex.workout.base.BaseActivity
import com.zaldadex.workout.dateutils.startOfDay
import com.zaldadex.workout.health.HealthData
import com.zaldadex.workout.health.HealthEvents
import com.zaldadex.workout.health.UnitConverter as HealthUnitUtils
import com.cytevex.widget.bmi.BMIView
import com.cytevex.widget.picker.WeightGoalPickerDialog as GoalPickerDialog
import com.cytevex.widget.picker.HeightPickerDialog
import com.cytevex.widget.picker.RangeChangeListener as OnGoalPickedListener
import com.cytevex.widget.picker.ValueChangeListener as OnHeightPickedListener
import com.cytevex.widget.picker.TimedChangeListener as OnWeightPickedListener
import com.cytevex.widget.picker.WeightPickerDialog
import com.obrobex.firebase_analytics.AnalyticsLogger as EventLogger
import unnamed.AppConfig as LocaleUtils
import unnamed.NumberUtils as RoundUtils

class WeightRecordActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_weight_record
    }

    override fun initViews() {
        super.initViews()
        setToolbarTitle(getString(R.string.weight).uppercase(LocaleUtils.getLocale()))
        enableLightStatusBar()
        toolbar?.inflateMenu(R.menu.menu_weight_record_activity)
        // Returning true marks every menu item as handled, though only the reset-goal item acts.
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_reset_goal) {
                onGoalClick()
            }
            true
        }
    }

    override fun initListeners() {
        super.initListeners()
        refreshIndicatorView()
        refreshBmiView()
        findViewById<TextView>(R.id.btnRecord).setOnClickListener {
            WeightPickerDialog(
                this, HealthData.getCurrentWeight(), HealthData.getWeightUnit()
            ).showWithCallback(object : OnWeightPickedListener {
                // The weight is saved against the picked date before the unit is updated, and the
                // chart is then given that date's start of day.
                override fun onTimedChanged(value: Double, unit: Int, finalDate: Long) {
                    HealthData.saveWeight(value, finalDate)
                    HealthData.setWeightUnit(unit)
                    refreshIndicatorView()
                    findViewById<WeightChartLayout>(R.id.weightChartLayout).setChartData(
                        finalDate.startOfDay()
                    )
                    // Both timestamps are cut to the start of the day, so a weigh-in dated at any
                    // hour today counts as today's. Back-dated entries skip the today event.
                    if (finalDate.startOfDay() == System.currentTimeMillis().startOfDay()) {
                        HealthEvents.onTodayWeightUpdated(this@WeightRecordActivity)
                    }
                    EventLogger.logEvent(this@WeightRecordActivity, "weight_update_save", "")
                }
            })
        }

        refreshHeightViews()
    }

    private fun refreshHeightViews() {
        // With a height set, the edit link appears and the BMI button is removed. Without one, the
        // link goes INVISIBLE so it keeps its space, and the BMI button opens the height picker
        // instead. Runs again after each height change to switch states.
        if (HealthData.getHeight() > 0) {
            findViewById<TextView>(R.id.tvEditHeight).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.btnCalBmi).apply {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvEditHeight).setOnClickListener {
                onHeightClick()
            }
        } else {
            findViewById<TextView>(R.id.tvEditHeight).apply {
                visibility = View.INVISIBLE
            }
            findViewById<TextView>(R.id.btnCalBmi).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    onHeightClick()
                    EventLogger.logEvent(this@WeightRecordActivity, "weight_bmi_cal", "")
                }
            }
        }
    }

    /**
     * Goal, start and current weights are each converted to the current unit and rounded to one
     * decimal before reaching the progress view.
     */
    private fun refreshIndicatorView() {
        val currentUnit = HealthData.getWeightUnit()
        findViewById<IndicatorProgressView>(R.id.indicatorProgressView).apply {
            unitText = HealthUnitUtils.getWeightUnitText(currentUnit)
            end = RoundUtils.roundDouble(HealthUnitUtils.convertWeight(HealthData.getGoalWeight(), currentUnit), 1).toFloat()
            start = RoundUtils.roundDouble(HealthUnitUtils.convertWeight(HealthData.getStartWeight(), currentUnit), 1).toFloat()
            current = (
                RoundUtils.roundDouble(HealthUnitUtils.convertWeight(HealthData.getCurrentWeight(), currentUnit), 1).toFloat()
            )
        }

    }

    private fun onHeightClick() {
        val heightUnit = HealthData.getHeightUnit()
        var height = HealthData.getHeight()
        // A height of exactly 0.0 counts as unset, so the picker opens at 170.0.
        if (height == 0.0) {
            height = 170.0
        }
        HeightPickerDialog(this, height, heightUnit).showWithListener(object : OnHeightPickedListener {
            override fun onValueChanged(height: Double, unit: Int) {
                HealthData.setHeight(height)
                HealthData.setHeightUnit(unit)
                refreshHeightViews()
                refreshBmiView()
                // heightUnit was captured before the dialog opened, so the indicator and chart are
                // rebuilt only when the picker returns a different unit.
                if (heightUnit != unit) {
                    refreshIndicatorView()
                    findViewById<WeightChartLayout>(R.id.weightChartLayout).setChartData(0L)
                }
                EventLogger.logEvent(this@WeightRecordActivity, "weight_bmi_height", "")
                HealthEvents.onHeightUpdated(this@WeightRecordActivity)
            }

        })
    }

    private fun onGoalClick() {
        GoalPickerDialog(
            this, HealthData.getStartWeight(), HealthData.getWeightUnit()
        ).showWithListener(object : OnGoalPickedListener {
            override fun onRangeChanged(start: Double, end: Double, unit: Int) {
                // The log is written before saving, so it records the old start, the old goal and
                // the new goal. In the kg branch every value, including the picker's end, goes
                // through a pound-to-kilogram conversion, so all are treated as pounds here.
                if (HealthUnitUtils.isKgUnit(unit)) {
                    EventLogger.logEvent(
                        this@WeightRecordActivity,
                        "weight_goal_reset",
                        RoundUtils.roundDouble(HealthUnitUtils.lbsToKg(HealthData.getStoredStartWeight()), 1)
                            .toString() + "kg->" +
                                RoundUtils.roundDouble(HealthUnitUtils.lbsToKg(HealthData.getGoalWeight()), 1)
                                    .toString() + "kg->" +
                                RoundUtils.roundDouble(HealthUnitUtils.poundToKg(end), 1).toString() + "kg"
                    )
                } else {
                    EventLogger.logEvent(
                        this@WeightRecordActivity,
                        "weight_goal_reset",
                        RoundUtils.roundNumber(HealthData.getStoredStartWeight(), 1).toString() + "lbs->" +
                                RoundUtils.roundNumber(HealthData.getGoalWeight(), 1).toString() + "lbs->" +
                                (RoundUtils.roundDouble(end, 1)).toString() + "lbs"
                    )
                }

                // Start and goal are narrowed to Float when stored. The unit is set before
                // refreshIndicatorView so that the display converts with the new unit.
                HealthData.setStartWeight(start.toFloat())
                HealthData.setGoalWeight(end.toFloat())
                HealthData.setWeightUnit(unit)
                refreshIndicatorView()
                findViewById<WeightChartLayout>(R.id.weightChartLayout).setChartData(0L)
            }
        })
    }

    private fun refreshBmiView() {
        val height = HealthData.getHeight()
        // BMI treats the stored weight as pounds and the height as centimetres. For 70 kg and 1.75
        // m it is 70 / (1.75 × 1.75) ≈ 22.86. With no height, the view keeps its previous value.
        if (height > 0.0) {
            findViewById<BMIView>(R.id.bmiView).BMIValue = (
                (HealthUnitUtils.lbsToKg(HealthData.getCurrentWeight()) /
                        (HealthUnitUtils.cmToMeter(height) * HealthUnitUtils.cmToMeter(height))).toFloat()
            )
        }
    }
}
