package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.List;

/**
 * Keeps the latest lifecycle lines of the app's screens ("XActivity onCreate" …) in memory, oldest
 * dropped first, and writes each one to the debug log.
 */
public final class LogRecorder {
    private static final String TAG = "LogRecorder";
    private static final int MAX_LINES = 100;
    private static final LogRecorder INSTANCE = new LogRecorder();

    private final ArrayDeque<String> lines = new ArrayDeque<>();

    private LogRecorder() {}

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String line) {
        if (lines.size() >= MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(line);
        Log.d(TAG, line);
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }
}
