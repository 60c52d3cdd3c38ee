package alnono.loseweightappforwomen.womenworkoutathome.base

import com.cylalor.fit.DataFetcher
import com.cylalor.fit.WorkoutInfo
import com.google.android.gms.fitness.FitnessOptions
import lib.workout.history.ExerciseProviders

/**
 * The app side of the Google Fit sync: the finished workouts of the history (ExerciseProviders,
 * set up by BaseApp) as Fit sessions with their calories. The written data types are
 * GoogleFitHelper's defaults (weight, height, calories).
 */
class HistoryFitDataFetcher : DataFetcher {
    override fun getWorkouts(): List<WorkoutInfo> =
        ExerciseProviders.getActions().map { WorkoutInfo(it.name, null, it.startTime, it.endTime, it.calories) }

    override fun getFitnessOptions(): FitnessOptions? = null

    override fun canFetchWorkouts(): Boolean = ExerciseProviders.getActionProvider() != null
}
