package lib.workout.history

/** One finished workout of the history: its id, start and end time, calories and display name. */
data class ActionRecord(
    val workoutId: Long,
    val startTime: Long,
    val endTime: Long,
    val calories: Double,
    val name: String
)
