package unnamed

/** Pictures of the plan workouts by their 0-based plan position. */
object WorkoutImageHelper {
    @JvmStatic
    fun getCoverRes(levelPos: Int): Int = ExerciseLevelHelper.getLevelIconRes(levelPos + 1)
}
