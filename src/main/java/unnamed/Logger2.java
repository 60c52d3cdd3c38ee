/*
 * Static debug, info and error lines to logcat under the fixed tag "Workout".
 */
package unnamed;

import android.util.Log;

/**
 * App log lines under one tag.
 */
public final class Logger2 {

    private static final String TAG = "Workout";

    private Logger2() {
    }

    public static void log(String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
