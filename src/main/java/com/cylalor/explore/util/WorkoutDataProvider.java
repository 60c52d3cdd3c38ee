package com.cylalor.explore.util;

import android.content.Context;

import com.cylalor.explore.ExploreData;
import com.cylalor.explore.ExploreManager;

import unnamed.ExploreWorkout;

/**
 * Explore workouts by id for the history rows: read at once (getWorkoutData) or off the main
 * thread with the answer on the main thread (loadWorkoutData; a workout the data hold none of is
 * not reported).
 */
public final class WorkoutDataProvider {

    /** Hears a workout read by loadWorkoutData. */
    public interface OnWorkoutDataListener {
        void onWorkoutData(ExploreWorkout workoutData);
    }

    private static final WorkoutDataProvider INSTANCE = new WorkoutDataProvider();

    private WorkoutDataProvider() {
    }

    public static WorkoutDataProvider getInstance() {
        return INSTANCE;
    }

    /** The workout with this id, or null when the explore data hold none. */
    public ExploreWorkout getWorkoutData(Context context, long workoutId) {
        if (context == null) {
            return null;
        }
        return ExploreData.getWorkout(context, workoutId);
    }

    public void loadWorkoutData(Context context, long workoutId, final OnWorkoutDataListener listener) {
        if (context == null) {
            return;
        }
        ExploreManager.loadWorkout(context, workoutId, workout -> {
            if (workout != null && listener != null) {
                listener.onWorkoutData(workout);
            }
        });
    }
}
