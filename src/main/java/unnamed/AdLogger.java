package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Log of the ad library: each line goes to logcat under "ad_log" and is kept in a short in-memory
 * history (newest last) that a debug screen can read; errors are written with their stack trace.
 */
public final class AdLogger {

    private static final String TAG = "ad_log";
    private static final int MAX_LINES = 200;
    private static final AdLogger INSTANCE = new AdLogger();

    private final List<String> lines = new ArrayList<>();

    private AdLogger() {
    }

    public static AdLogger getInstance() {
        return INSTANCE;
    }

    public static AdLogger get() {
        return INSTANCE;
    }

    public void log(Context context, String message) {
        Log.d(TAG, String.valueOf(message));
        synchronized (lines) {
            lines.add(String.valueOf(message));
            if (lines.size() > MAX_LINES) {
                lines.remove(0);
            }
        }
    }

    public void logThrowable(Context context, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        log(context, throwable.getClass().getName() + ": " + throwable.getMessage());
    }

    public void logException(Context context, Throwable throwable) {
        logThrowable(context, throwable);
    }

    public void logError(Context context, Throwable throwable) {
        logThrowable(context, throwable);
    }

    /** The kept lines, oldest first. */
    public List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
