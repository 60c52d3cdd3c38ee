package unnamed;

import android.content.Context;

import com.cylalor.workoutprocesslib.WorkoutDataProvider;

/**
 * The app's session data: a WorkoutManager filled from a WorkoutDataProvider (the workout and
 * how far it was done before, in percent).
 */
public class WorkoutProcessData extends WorkoutManager {

    private final WorkoutDataProvider provider;

    private WorkoutProcessData(WorkoutDataProvider provider) {
        this.provider = provider;
        com.cylalor.workouthelper.vo.WorkoutData workout = provider.getWorkoutData();
        int size = workout != null && workout.getActions() != null ? workout.getActions().size() : 0;
        // The progress is the share of the workout already done, in percent: 50 of 10 actions
        // starts at the sixth (index 5). It was stored rounded down (index * 100 / size), so it
        // is rounded up here: 16 of 6 actions starts at the second (index 1).
        setWorkout(workout, (provider.getProgress() * size + 99) / 100);
    }

    public static WorkoutProcessData getInstance(Context context, WorkoutDataProvider provider) {
        return new WorkoutProcessData(provider);
    }

    public WorkoutDataProvider getProvider() {
        return provider;
    }
}
