package unnamed;

import android.util.Log;

/**
 * Tagged debug log: Logger.tag("X").log("message") writes one logcat line under the tag.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void log(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** The same tagged logger, under java.util.logging's names (getLogger/info). */
    public static Logger getLogger(String tag) {
        return tag(tag);
    }

    public void info(String message) {
        log(message);
    }

    public void d(String message) {
        log(message);
    }
}
