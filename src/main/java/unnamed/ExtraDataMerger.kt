package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Merges the exported data that has no merger of its own: the disliked exercises
 * ("dislike_list"). An exercise disliked on either side stays disliked: the merged list holds the
 * local entries, then the remote ones the local side lacks.
 */
class ExtraDataMerger {

    fun merge(remoteData: JSONObject, localData: JSONObject, mergedData: JSONObject) {
        val merged = LinkedHashMap<String, Any>()
        for (item in items(localData)) {
            merged[item.toString()] = item
        }
        for (item in items(remoteData)) {
            merged.putIfAbsent(item.toString(), item)
        }
        val result = JSONArray()
        for (item in merged.values) {
            result.put(item)
        }
        mergedData.put(DISLIKE_LIST, result.toString())
    }

    private fun items(data: JSONObject): List<Any> {
        val raw = data.optString(DISLIKE_LIST, "[]")
        val list = ArrayList<Any>()
        try {
            val array = JSONArray(if (raw.isNullOrEmpty()) "[]" else raw)
            for (i in 0 until array.length()) {
                array.opt(i)?.let { list.add(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    companion object {
        private const val DISLIKE_LIST = "dislike_list"
    }
}
