package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Merges the "exercise_progress" lists of two sync exports (JSON arrays of progress records).
 * Records stand for the same exercise when all their fields but "progress" and "modifyTime" are
 * equal; of two such records the one modified later wins (local on a tie). The result is the
 * merged list as JSON text: local order first, then records only the remote side has.
 */
class ExerciseProgressMerger private constructor() {

    fun merge(remoteData: JSONObject, localData: JSONObject): String {
        val merged = LinkedHashMap<String, JSONObject>()
        for (record in records(localData)) {
            merged[identity(record)] = record
        }
        for (record in records(remoteData)) {
            val key = identity(record)
            val local = merged[key]
            if (local == null || local.optLong(MODIFY_TIME) < record.optLong(MODIFY_TIME)) {
                merged[key] = record
            }
        }
        val result = JSONArray()
        for (record in merged.values) {
            result.put(record)
        }
        return result.toString()
    }

    private fun records(data: JSONObject): List<JSONObject> {
        val raw = data.optString(KEY, "[]")
        val list = ArrayList<JSONObject>()
        try {
            val array = JSONArray(if (raw.isNullOrEmpty()) "[]" else raw)
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { list.add(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    private fun identity(record: JSONObject): String {
        val names = ArrayList<String>()
        val keys = record.keys()
        while (keys.hasNext()) {
            val name = keys.next()
            if (name != PROGRESS && name != MODIFY_TIME) {
                names.add(name)
            }
        }
        names.sort()
        return names.joinToString("|") { it + "=" + record.opt(it) }
    }

    companion object {
        private const val KEY = "exercise_progress"
        private const val PROGRESS = "progress"
        private const val MODIFY_TIME = "modifyTime"

        private val instance = ExerciseProgressMerger()

        @JvmStatic
        fun getInstance(): ExerciseProgressMerger = instance
    }
}
