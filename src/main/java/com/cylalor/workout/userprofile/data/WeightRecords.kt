package com.cylalor.workout.userprofile.data

import android.content.Context
import com.cylalor.workout.userprofile.BodyProfileManager

/**
 * The day's weight record as the second onboarding flow saves it: written into the weight store
 * the rest of the app reads (BodyProfileManager), as the first guide does.
 */
object WeightRecords {
    fun saveWeight(context: Context, date: Long, weight: Double, height: Float, modifyTime: Long): Boolean =
        BodyProfileManager.INSTANCE.saveRecordWithHeight(context, date, weight, height.toDouble(), modifyTime)
}
