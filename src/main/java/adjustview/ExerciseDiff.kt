package adjustview

/**
 * One row of the adjust result: the original exercise and the exercise at the same position after
 * the replacement. Either side is null when the lists differ in length.
 */
data class ExerciseDiff(val origin: ExerciseItem?, val replaced: ExerciseItem?) {
    val isChanged: Boolean
        get() = origin?.name != replaced?.name
}
