package alnono.loseweightappforwomen.womenworkoutathome.utils

import com.cylalor.kotpref.PrefModel
import com.cylalor.workouthelper.vo.WorkoutData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The exercises the user swapped in one plan (workout id): old action id to the action that
 * replaces it and when, kept as JSON in the plan's own file ("replace_action_<workout id>").
 * Sync exports each plan's map as replace_map_<workout id> and writes the merged one back.
 */
class ReplaceActionPref(private val workoutId: Long) : PrefModel() {

    /** One swap: the action that replaces the old one, and when it was made. */
    data class ReplaceActionEntry(val newActionId: Int, val time: Long)

    var actionReplaceMapJson by stringPref("", "action_replace_map", false, false)

    override fun getPrefName(): String = "replace_action_$workoutId"

    /** The stored swaps; an empty map when nothing is stored or the JSON cannot be read. */
    val replaceActionMap: HashMap<Int, ReplaceActionEntry>
        get() {
            val json = actionReplaceMapJson
            if (json.isEmpty()) {
                return HashMap()
            }
            return try {
                Gson().fromJson<HashMap<Int, ReplaceActionEntry>>(
                    json,
                    object : TypeToken<HashMap<Int, ReplaceActionEntry>>() {}.type
                ) ?: HashMap()
            } catch (e: Exception) {
                e.printStackTrace()
                HashMap()
            }
        }

    /** Records that oldActionId is now done as newActionId. */
    fun replace(oldActionId: Int, newActionId: Int) {
        val map = replaceActionMap
        map[oldActionId] = ReplaceActionEntry(newActionId, System.currentTimeMillis())
        actionReplaceMapJson = Gson().toJson(map)
    }

    companion object {
        @JvmField
        val helper = Helper()
    }

    class Helper {
        /**
         * Applies the plan's stored swaps to its action list: each action with a swap is done as
         * the replacing action, when the workout has that action's data.
         */
        fun update(workoutData: WorkoutData) {
            val map = ReplaceActionPref(workoutData.workoutId).replaceActionMap
            if (map.isEmpty()) {
                return
            }
            val exerciseMap = workoutData.exerciseVoMap
            for (action in workoutData.dataList) {
                val entry = map[action.actionId] ?: continue
                if (exerciseMap == null || exerciseMap.containsKey(entry.newActionId)) {
                    action.actionId = entry.newActionId
                }
            }
        }
    }
}
