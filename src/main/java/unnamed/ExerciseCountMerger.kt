package unnamed

import org.json.JSONObject

/**
 * Merges the "exercise_count" of two sync exports: the count only grows as exercises are done,
 * so the larger of the two is kept.
 */
class ExerciseCountMerger private constructor() {

    fun merge(remoteData: JSONObject, localData: JSONObject): Int {
        return maxOf(remoteData.optInt(KEY, 0), localData.optInt(KEY, 0))
    }

    companion object {
        private const val KEY = "exercise_count"

        private val instance = ExerciseCountMerger()

        @JvmStatic
        fun getInstance(): ExerciseCountMerger = instance
    }
}
