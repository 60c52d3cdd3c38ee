package alnono.loseweightappforwomen.womenworkoutathome.base

import android.content.Context
import com.cylalor.workout.userprofile.UserProfileStorage
import lib.workout.weight.data.WeightDataProvider

/**
 * BodyProfileManager's storage over the app's body data (WaterPreferenceStore), under
 * UserProfileStorage's names: its "height" is the current weight, "gender" the height in cm,
 * "date" the weight time and "unit" the weight records (JSON). Set from the Application together
 * with the weight module's provider, so both read and write the same data.
 */
class WaterProfileStorage(private val store: WeightDataProvider) : UserProfileStorage {
    override fun getHeight(context: Context): Double = store.getWeight(context)

    override fun getGender(context: Context): Int = store.getHeight(context)

    override fun setGender(context: Context, gender: Int) = store.setHeight(context, gender)

    override fun getDate(context: Context): Long = store.getWeightTime(context)

    override fun setDate(context: Context, date: Long) = store.setWeightTime(context, date)

    override fun getUnit(context: Context): String = store.getWeights(context)

    override fun setUnit(context: Context, unit: String) = store.setWeights(context, unit)
}
