package androidx.core.util.action.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import prefs.PreferenceModel

/**
 * 每个自建计划的动作列表
 */
class MyPlanActionsSp(private val planKey: Long) : PreferenceModel() {

    /**
     * Each plan key gets its own preference file, so action lists never mix.
     */
    override fun getPrefName() = "my_plan_actions_$planKey"

    var planActionsJson by stringPref("", "plan_actions")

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
