/*
 * Stores the action list of one self-built plan as a JSON string in its own preference file, named
 * after the plan key. It parses that string back into ActionListVo objects and returns an empty
 * list if parsing throws.
 */
package androidx.core.util.action.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.kotpref.d as PreferenceModel

/**
 * 每个自建计划的动作列表
 */
class MyPlanActionsSp(private val planKey: Long) : PreferenceModel() {

    override fun v() = "my_plan_actions_$planKey"

    var planActionsJson by stringPref("", "plan_actions", p(), false)

    fun getPlanActions(): List<ActionListVo> {
        return try {
            Gson().fromJson<List<ActionListVo>>(
                planActionsJson,
                object : TypeToken<List<ActionListVo>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }
}
