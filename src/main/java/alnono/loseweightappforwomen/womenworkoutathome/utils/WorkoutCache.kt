package alnono.loseweightappforwomen.womenworkoutathome.utils

import com.cylalor.workouthelper.vo.WorkoutVo

/** The plan day last loaded by the intro page, kept in memory for the session pages. */
object WorkoutCache {
    @Volatile
    private var workout: WorkoutVo? = null

    @JvmStatic
    fun setWorkout(workout: WorkoutVo) {
        this.workout = workout
    }

    /** The cached plan if it is for this workout id, else null. */
    @JvmStatic
    fun getWorkout(workoutId: Long): WorkoutVo? = workout?.takeIf { it.workoutId == workoutId }
}
