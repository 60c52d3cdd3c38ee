package com.zaldadex.workout.health

import android.content.Context
import com.cylalor.kotpref.Kotpref
import com.cylalor.workout.userprofile.BodyProfileManager
import unnamed.DateHelper
import unnamed.ProUtils

/**
 * The weight screen's body data, read from and written to the app's one store: ProUtils (units,
 * height in cm, target and last weight in kg) and BodyProfileManager's dated weight records (kg),
 * the same data the guide, the profile screen and the report tab use. Weights cross this object
 * in lbs, the scale of the health pickers and UnitConverter; heights in cm. Unit codes are
 * ProUtils': weight 1 kg / 0 lbs, height 0 cm / 3 ft·in, kept in pairs as the profile screen does.
 */
object HealthData {
    /** Start weight of the goal (kg), set with the goal; the store has no other start weight. */
    private const val KEY_START_WEIGHT = "weight_start"

    private val context: Context
        get() = Kotpref.requireContext()

    fun getWeightUnit(): Int = ProUtils.getWeightUnit(context)

    fun setWeightUnit(unit: Int) {
        ProUtils.setWeightUnit(context, unit)
        ProUtils.setHeightUnit(context, if (unit == 1) 0 else 3)
    }

    fun getHeightUnit(): Int = ProUtils.getHeightUnit(context)

    fun setHeightUnit(unit: Int) {
        ProUtils.setHeightUnit(context, unit)
        ProUtils.setWeightUnit(context, if (unit == 0) 1 else 0)
    }

    /** Height in cm, 0 when none was entered. */
    fun getHeight(): Double = ProUtils.getHeight(context).toDouble()

    fun setHeight(cm: Double) {
        ProUtils.setHeight(context, cm.toFloat())
    }

    /** The newest record's weight, else the last entered weight; 0 when there is none. */
    fun getCurrentWeight(): Double {
        val latest = BodyProfileManager.INSTANCE.getLatestWeight(context)
        val kg = if (latest > 0) latest else ProUtils.getWeight(context).toDouble()
        return UnitConverter.kgToLbs(kg)
    }

    /**
     * Stores the weight as the record of the day that holds date (replacing that day's record),
     * with the stored height, as the profile screen does; the last weight follows the newest record.
     */
    fun saveWeight(lbs: Double, date: Long) {
        val manager = BodyProfileManager.INSTANCE
        manager.saveRecordWithHeight(
            context, DateHelper.getDayStart(date), UnitConverter.lbsToKg(lbs),
            getHeight(), System.currentTimeMillis()
        )
        ProUtils.setWeight(context, manager.getLatestWeight(context).toFloat())
    }

    fun getGoalWeight(): Double = UnitConverter.kgToLbs(ProUtils.getTargetWeight(context).toDouble())

    fun setGoalWeight(lbs: Float) {
        ProUtils.setTargetWeight(context, UnitConverter.lbsToKg(lbs.toDouble()).toFloat())
    }

    /** The start weight as set with the goal, 0 when none was set. */
    fun getStoredStartWeight(): Double =
        UnitConverter.kgToLbs(ProUtils.getFloatValue(context, KEY_START_WEIGHT, 0f).toDouble())

    /** The set start weight, else the first recorded weight, else the current one. */
    fun getStartWeight(): Double {
        val stored = getStoredStartWeight()
        if (stored > 0) {
            return stored
        }
        val records = BodyProfileManager.INSTANCE.loadRecords(context)
        return if (records.isNotEmpty()) UnitConverter.kgToLbs(records[0].weight) else getCurrentWeight()
    }

    fun setStartWeight(lbs: Float) {
        ProUtils.getPreferences(context).edit()
            .putFloat(KEY_START_WEIGHT, UnitConverter.lbsToKg(lbs.toDouble()).toFloat()).apply()
    }
}
