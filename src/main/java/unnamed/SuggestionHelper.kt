package unnamed

import android.content.Context

/** Suggestions under a workout's intro: similar workouts and the lists (tags) holding it. */
object SuggestionHelper {
    @JvmStatic
    fun getSuggestionWorkouts(context: Context, workout: ExploreWorkout): List<ExploreWorkout> =
        WorkoutRecommender.INSTANCE.recommendWorkouts(context, workout)

    @JvmStatic
    fun getRelatedTags(context: Context, workout: ExploreWorkout): List<IntroParams> =
        WorkoutRecommender.INSTANCE.getPlansContaining(context, workout)
}
