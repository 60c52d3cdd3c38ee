/*
 * Type codes for list models; Workout's getType returns MODEL_TYPE_WORKOUT.
 */
package com.zaldadex.workout.data.model;

public interface IWorkoutModel {
    public static final int MODEL_TYPE_WORKOUT = 10;
    public static final int MODEL_TYPE_WORKOUTS_INFO = 11;

    int getType();
}
