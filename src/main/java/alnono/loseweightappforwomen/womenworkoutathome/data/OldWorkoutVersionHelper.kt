package alnono.loseweightappforwomen.womenworkoutathome.data

import android.content.Context
import unnamed.WorkoutDataHelper

/**
 * Names of finished workouts for the exercise history that other modules read (Google Fit, the
 * history provider): plan days are named by plan and day, other workouts by their own name.
 */
object OldWorkoutVersionHelper {

    @JvmStatic
    fun isPlanWorkout(workoutId: Long): Boolean = WorkoutDataHelper.isPlanWorkout(workoutId)

    /** The plan (its level, 1-4) a plan workout id belongs to. */
    @JvmStatic
    fun getPlanId(workoutId: Long): Int = WorkoutDataHelper.getLevel(workoutId)

    /** "<plan> · Day n" for a plan level and a 0-based day. */
    @JvmStatic
    fun getPlanDayName(context: Context, planId: Int, day: Int): String =
        WorkoutDataHelper.getTitle(context, planId, day)

    @JvmStatic
    fun getWorkoutName(context: Context, workoutId: Long): String =
        WorkoutDataHelper.getWorkoutTitle(context, workoutId)
}
