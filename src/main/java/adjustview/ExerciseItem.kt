package adjustview

/** One exercise row of the adjust result: its name and its count or duration (unit "s" = seconds). */
data class ExerciseItem(val name: String, val time: Int, val unit: String?) {

    /** "00:30" for timed exercises, "x12" for counted ones. */
    fun timeText(): String =
        if (unit == "s") String.format("%02d:%02d", time / 60, time % 60) else "x$time"
}
