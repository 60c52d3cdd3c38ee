package com.zj.lib.guidetips

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper

/**
 * The exercises the guide tips know (id to ExerciseVo), in the language the workout helper is
 * set up with.
 */
class GuideTipsManager private constructor(private val context: Context) {

    val exerciseMap: Map<Int, ExerciseVo>
        get() = WorkoutHelper.getInstance().getExerciseMap(context)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): GuideTipsManager = GuideTipsManager(context.applicationContext ?: context)
    }
}
