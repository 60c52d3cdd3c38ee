package com.cylalor.workoutprocesslib;

/**
 * Whether a workout session screen is in the foreground (set on its resume, cleared on its pause),
 * so that reminders and prompts elsewhere can leave a running workout alone.
 */
public final class WorkoutState {
    public static volatile boolean isForeground = false;

    private WorkoutState() {}
}
