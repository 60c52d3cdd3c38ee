/*
 * Formats elapsed milliseconds as zero-padded minutes and seconds.
 */
package unnamed;

import java.util.Locale;

/**
 * Formats a duration in milliseconds as m:ss (30000 gives "00:30", 75000 "01:15").
 */
public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    private TimeFormatter() {
    }

    public static String format(long millis) {
        // Negative input clamps to 0, and integer division drops the leftover milliseconds, so
        // 1999 gives "00:01".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
