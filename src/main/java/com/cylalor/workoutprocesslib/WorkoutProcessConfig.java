package com.cylalor.workoutprocesslib;

/**
 * Settings of the workout session library; debug shows the spoken-text debug line on the session
 * pages.
 */
public final class WorkoutProcessConfig {
    public static boolean debug = false;

    private WorkoutProcessConfig() {}
}
