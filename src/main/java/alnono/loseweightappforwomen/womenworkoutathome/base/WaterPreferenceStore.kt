/*
 * Serves WeightDataManager's weight and height reads and writes from SpUtil and WeightPref
 * storage. Writes to height or the weight list also call markDataChanged on the drink data
 * handler, if one is registered.
 */
package alnono.loseweightappforwomen.womenworkoutathome.base

import android.content.Context
import lib.workout.core.utils.SpUtil
import lib.workout.weight.data.WeightDataManager
import lib.workout.weight.data.WeightDataProvider
import alnono.loseweightappforwomen.womenworkoutathome.utils.DrinkDataIpml
import alnono.loseweightappforwomen.womenworkoutathome.utils.WeightPref

class WaterPreferenceStore : WeightDataProvider {
    override fun getWeight(context: Context): Double {
        return SpUtil.getWeight(context)
    }

    /**
     * toInt() drops any fraction of the stored height instead of rounding it.
     */
    override fun getHeight(context: Context): Int {
        return SpUtil.getHeight(context).toInt()
    }

    override fun getWeightTime(context: Context): Long {
        return SpUtil.getWeightTime(context)
    }

    override fun getWeights(context: Context): String {
        return WeightPref.INSTANCE.weightData
    }

    override fun setWeightTime(context: Context, mills: Long) {
        SpUtil.setWeightTime(context, mills)
    }

    override fun setHeight(context: Context, mills: Int) {
        SpUtil.setHeight(context, mills)
        val dataHandler = DrinkDataIpml.getDataHandler()
        dataHandler?.apply {
            markDataChanged()
        }
    }

    /**
     * The cache is cleared right after saving so later reads get the new string; setWeightTime
     * notifies no one.
     */
    override fun setWeights(context: Context, weights: String) {
        WeightPref.INSTANCE.weightData = weights
        WeightDataManager.clearCache()
        val dataHandler = DrinkDataIpml.getDataHandler()
        dataHandler?.apply {
            markDataChanged()
        }
    }
}
