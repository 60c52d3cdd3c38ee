package com.cylalor.workoutprocesslib;

import com.cylalor.workouthelper.vo.WorkoutData;

/**
 * What a session activity hands to its session data: the workout to run and how far it was
 * already done (percent of its actions).
 */
public interface WorkoutDataProvider {
    int getProgress();

    WorkoutData getWorkoutData();
}
