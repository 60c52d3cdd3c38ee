/*
 * Opens the default preferences file by name from the application context and wraps its typed
 * getters and putters. The body-value accessors are built on top of these wrappers. Every write
 * goes through apply, which returns nothing and reports no failure. Height and weight are stored
 * as floats, and weight is widened to Double when read.
 */
package lib.workout.core.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's main preference store (the default preferences file). It holds the user's body
 * values under the keys the rest of the app reads: "last_input_height" (cm), "last_input_weight"
 * and the time of the last weight entry.
 */
object SpUtil {
    const val KEY_HEIGHT = "last_input_height"
    const val KEY_WEIGHT = "last_input_weight"
    /**
     * Read and written as a Long; getWeightTime returns 0 when it was never set.
     */
    const val KEY_WEIGHT_TIME = "last_input_weight_time"

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        // The application context is used when there is one, so the same file is opened whichever
        // Activity or Service asks.
        val appContext = context.applicationContext ?: context
        // packageName + "_preferences" is the file PreferenceManager uses for default preferences,
        // so preference screens share these values.
        return appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        getPreferences(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after this sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int): Int = getPreferences(context).getInt(key, defValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        getPreferences(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context, key: String, defValue: Long): Long = getPreferences(context).getLong(key, defValue)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        getPreferences(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getFloat(context: Context, key: String, defValue: Float): Float =
        getPreferences(context).getFloat(key, defValue)

    @JvmStatic
    fun putFloat(context: Context, key: String, value: Float) {
        getPreferences(context).edit().putFloat(key, value).apply()
    }

    @JvmStatic
    fun getString(context: Context, key: String, defValue: String?): String? =
        getPreferences(context).getString(key, defValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        getPreferences(context).edit().putString(key, value).apply()
    }

    /** Height in cm, 0 when none was entered. */
    @JvmStatic
    fun getHeight(context: Context): Float = getFloat(context, KEY_HEIGHT, 0f)

    @JvmStatic
    fun setHeight(context: Context, height: Float) {
        putFloat(context, KEY_HEIGHT, height)
    }

    /**
     * Int heights are widened to Float; for example, 170 is stored as 170.0.
     */
    @JvmStatic
    fun setHeight(context: Context, height: Int) {
        setHeight(context, height.toFloat())
    }

    /** The last entered weight, 0 when none was entered. */
    @JvmStatic
    fun getWeight(context: Context): Double = getFloat(context, KEY_WEIGHT, 0f).toDouble()

    /**
     * The value is stored as a Float, so getWeight returns that float as a Double: 60.1f reads
     * back as about 60.099998.
     */
    @JvmStatic
    fun setWeight(context: Context, weight: Float) {
        putFloat(context, KEY_WEIGHT, weight)
    }

    @JvmStatic
    fun getWeightTime(context: Context): Long = getLong(context, KEY_WEIGHT_TIME, 0L)

    @JvmStatic
    fun setWeightTime(context: Context, time: Long) {
        putLong(context, KEY_WEIGHT_TIME, time)
    }
}
