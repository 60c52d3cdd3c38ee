package lib.workout.weight.data

import android.content.Context
import org.json.JSONArray

/**
 * The weight module's access to the app's body data, through the provider the app sets at start.
 * Records are parsed once from the provider's JSON and cached, ordered by date, until
 * clearCache (after the records are written again).
 */
object WeightDataManager {
    @Volatile
    private var provider: WeightDataProvider? = null
    private var cache: List<WeightRecord>? = null

    @JvmStatic
    fun setDataProvider(dataProvider: WeightDataProvider?) {
        provider = dataProvider
        clearCache()
    }

    @JvmStatic
    fun getDataProvider(): WeightDataProvider? = provider

    @JvmStatic
    @Synchronized
    fun clearCache() {
        cache = null
    }

    /** Every weight record, oldest first; empty without a provider or with unreadable data. */
    @JvmStatic
    @Synchronized
    fun getWeightRecords(context: Context): List<WeightRecord> {
        cache?.let { return it }
        val dataProvider = provider ?: return emptyList()
        val records = parse(dataProvider.getWeights(context))
        cache = records
        return records
    }

    private fun parse(json: String?): List<WeightRecord> {
        if (json.isNullOrEmpty()) {
            return emptyList()
        }
        return try {
            val array = JSONArray(json)
            val list = ArrayList<WeightRecord>(array.length())
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                if (item.has("date") && item.has("weight")) {
                    list.add(WeightRecord(item.getLong("date"), item.getDouble("weight")))
                }
            }
            list.sortedBy { it.date }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
