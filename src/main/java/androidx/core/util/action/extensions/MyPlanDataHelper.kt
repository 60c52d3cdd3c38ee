/*
 * Keeps all self-built training plans as one JSON map from plan id to plan in preferences, along
 * with a rename counter and a current plan id. getTrainingPlan parses the whole map on each call
 * and skips plans marked deleted. It then fills the found plan's actions from the per-plan store,
 * keyed by the absolute plan id.
 */
package androidx.core.util.action.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.MyTrainingPlan
import com.cylalor.kotpref.d as PreferenceModel
import kotlin.math.abs

object MyPlanDataHelper : PreferenceModel() {
    override fun v() = prefsName
    private var prefsName = "my_training_plans"

    var trainingPlansJson by stringPref("", "my_training_plans_json", p(), false)
    var renameCode by intPref(1, "my_training_rename_code", true, false)
    private var curPlanId by longPref(0L, "current_plan_id_record", true, false)

    fun getTrainingPlan(planId: Long): MyTrainingPlan? {
        val plans = myTrainingPlansMap
        if (plans.isEmpty()) {
            return null
        }
        return plans[planId]?.let {
            if (it.isDeleted) {
                null
            } else {
                //获取动作
                val actionRecord = MyPlanActionsSp(abs(planId))
                it.actions = actionRecord.getPlanActions().toMutableList()
                it
            }
        }
    }

    /**
     * 所有训练计划的集合
     */
    private val myTrainingPlansMap: Map<Long, MyTrainingPlan>
        get() {
            // Parsed anew on every access. Empty or unparsable JSON yields an empty map, which
            // getTrainingPlan turns into null.
            if (trainingPlansJson.isEmpty()) {
                return HashMap()
            }
            return try {
                Gson().fromJson<Map<Long, MyTrainingPlan>>(
                    trainingPlansJson,
                    object : TypeToken<Map<Long, MyTrainingPlan>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                HashMap()
            }
        }

}
