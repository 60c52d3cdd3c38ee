package com.cylalor.workoutprocesslib;

/**
 * Switches of the workout session screens: debug controls (finish button, logs), the "next" button
 * on the exercise page, and the exercise test mode that the debug screen turns on and off.
 */
public final class AppConfig {
    public static boolean isDebug = false;
    public static boolean showNextButton = false;
    public static boolean exerciseTestMode = false;

    private AppConfig() {}
}
