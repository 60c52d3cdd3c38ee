package lib.workout.weight.data

import android.content.Context

/**
 * Where the weight module reads and writes the user's body data: the last weight and its time,
 * the height (cm), and every weight record as a JSON array of {"date", "weight"} objects.
 */
interface WeightDataProvider {
    fun getWeight(context: Context): Double

    fun getHeight(context: Context): Int

    fun getWeightTime(context: Context): Long

    fun getWeights(context: Context): String

    fun setWeightTime(context: Context, mills: Long)

    fun setHeight(context: Context, mills: Int)

    fun setWeights(context: Context, weights: String)
}
