package com.zaldadex.workout.waterplan.utils

import android.content.Context
import unnamed.AbTestConfig
import unnamed.ReplaceConfig

/**
 * Run once from the Application before the water plugin is set up: gives the shared config its
 * application context and reads the experiment groups (AbTestConfig) the workouts are tagged with.
 */
object WorkoutAbFetcher {
    @JvmStatic
    fun init(context: Context) {
        ReplaceConfig.init(context.applicationContext ?: context)
        AbTestConfig.fetch()
    }
}
