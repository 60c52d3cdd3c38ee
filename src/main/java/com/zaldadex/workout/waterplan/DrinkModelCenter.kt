/*
 * Acts as the single shared holder for the water plan module. It builds the interval settings once
 * and creates the reminder manager from them only when first used. It also holds the listener and
 * view slots that the activities read, and it reports today's drink count through a callback.
 */
package com.zaldadex.workout.waterplan

import android.content.Context
import com.zaldadex.workout.waterplan.data.IntervalFactors
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.zaldadex.workout.waterplan.data.WaterRecordQuery
import com.zaldadex.workout.waterplan.reminder.ReminderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DrinkModelCenter private constructor(private val context: Context) {

    /**
     * This lazy block reads intervalFactors only on first access, after construction, so the later
     * declaration of that field is already set.
     */
    val reminderManager: ReminderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ReminderManager(context, intervalFactors)
    }

    val intervalFactors = IntervalFactors()


    var reminderNotifier: WaterPlanListener? = null

    fun isPlanEnabled() = WaterPlanPref.moduleEnable

    var adManager: WaterPlanView? = null

    val isAdShown: Boolean
        get() = adShown

    private var adShown = false

    // 喝水
    fun getDrinkCount(callback: (count: Int) -> Unit) {
        // The callback runs later on the main dispatcher, so this method returns before the count
        // is delivered.
        GlobalScope.launch(Dispatchers.Main) {
            val count = WaterRecordQuery.getInstance().queryTodayCount(context)
            callback(count)
        }
    }

    val drinkTarget: Int
        get() = intervalFactors.drinkTargetCount

    companion object {
        fun getInstance(context: Context): DrinkModelCenter {
            // This is double-checked locking: the @Volatile field makes a published instance
            // visible to other threads, and the second null check inside the lock stops a second
            // instance from being built.
            return instance ?: synchronized(this) {
                instance ?: DrinkModelCenter(context).also {
                    instance = it
                }
            }
        }

        @Volatile
        private var instance: DrinkModelCenter? = null
    }

}
