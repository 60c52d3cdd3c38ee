/*
 * Keeps one edited plan's action list as JSON text in its own preference file. The file name comes
 * from the plan id and day, so plan 12, day 3 uses custom_workout_plan_12_3. Gson writes the list
 * on save and parses it back into a mutable list on read. Empty or unparsable text reads as an
 * empty list.
 */
package com.cylalor.workouthelper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.kotpref.PrefModel

class EditedWorkoutPlanSp(
    private val planId: Long,
    private val day: Int
) : PrefModel() {
    private val planKey: String = "custom_workout_plan_${planId}_$day"

    var planActionsJson by stringPref("", "plan_actions", false, false)

    override fun getPrefName(): String = planKey

    fun getPlanActions(): MutableList<ActionListVo> {
        return if (planActionsJson.isEmpty()) {
            mutableListOf()
        } else {
            try {
                // The TypeToken keeps the element type, so items come back as ActionListVo objects
                // rather than generic maps.
                val type = object : TypeToken<MutableList<ActionListVo>>() {}.type
                Gson().fromJson(planActionsJson, type)
            } catch (e: Exception) {
                // A parse failure is only logged, and callers get an empty list instead of an
                // exception.
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    fun savePlanActions(actions: List<ActionListVo>) {
        planActionsJson = Gson().toJson(actions)
    }

    /** The stored plan, under the name the intro page reads it (RemotePlan.getActionList). */
    fun getActionList(): MutableList<ActionListVo> = getPlanActions()
}
