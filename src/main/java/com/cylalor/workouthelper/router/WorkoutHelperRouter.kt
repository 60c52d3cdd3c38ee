/*
 * Declares the navigation calls the workout helper needs: opening the main screen, opening one
 * action's detail page, and building an exercise intent.
 */
package com.cylalor.workouthelper.router

import android.content.Context
import android.content.Intent
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

interface WorkoutHelperRouter {
    fun launchMain(context: Context, source: String)
    fun launchActionInfo(context: Context, workout: WorkoutVo, action: ActionListVo)
    /**
     * Returns an intent instead of starting it, so the caller decides how and when to launch the
     * exercise screen.
     */
    fun getExerciseIntent(context: Context, from: Long, day: Int): Intent
}
