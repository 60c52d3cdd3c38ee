/*
 * Logs to Android's Log under one tag, prefixing each message with the bracketed names given at
 * construction. The lowest level that is loggable for the tag is found once in the constructor.
 * debug and verbose check that level, while the error, warn and wtf methods always log. Messages
 * go through String.format only when arguments are given.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import java.util.Locale;

public class TaggedLogger {
    private final int loggableLevel;
    private final String messagePrefix;
    private final String tag;

    public TaggedLogger(@RecentlyNonNull final String tag, @RecentlyNonNull final String... array) {
        int length = array.length;
        String string;
        // No names means an empty prefix; the names {"A","B"} give the prefix "[A,B] ".
        if (length == 0) {
            string = "";
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < length; ++i) {
                final String s = array[i];
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(s);
            }
            sb.append("] ");
            string = sb.toString();
        }
        this.messagePrefix = string;
        this.tag = tag;
        new com.google.android.gms.common.internal.k(tag);
        // Tries levels 2 (VERBOSE) to 7 (ASSERT) and keeps the first one that Log.isLoggable
        // allows; if none is allowed, n ends at 8 and isLoggable is false for every level.
        int n = 2;
        while (n <= 7) {
            if (Log.isLoggable(this.tag, n)) {
                break;
            }
            ++n;
        }
        this.loggableLevel = n;
    }

    public void debug(@RecentlyNonNull final String s, final Object... array) {
        if (this.isLoggable(3)) {
            Log.d(this.tag, this.buildMessage(s, array));
        }
    }

    public void error(@RecentlyNonNull final String s, @RecentlyNonNull final Throwable t, final Object... array) {
        Log.e(this.tag, this.buildMessage(s, array), t);
    }

    public void errorNoThrowable(@RecentlyNonNull final String s, final Object... array) {
        Log.e(this.tag, this.buildMessage(s, array));
    }

    @RecentlyNonNull
    protected String buildMessage(@RecentlyNonNull String format, final Object... array) {
        // Without arguments the text is left unformatted, so a literal % in it needs no escaping.
        if (array != null && array.length > 0) {
            // Locale.US keeps number formatting the same whatever the device locale.
            format = String.format(Locale.US, format, array);
        }
        return this.messagePrefix.concat(format);
    }

    public void checkMessage(@RecentlyNonNull final String s, final Object... array) {
        // The result is discarded; when arguments are given, a format string that does not match
        // them still throws here.
        this.buildMessage(s, array);
    }

    public boolean isLoggable(final int n) {
        // Example: with a found level of 4 (INFO), isLoggable(3) is false, so debug messages are
        // dropped.
        return this.loggableLevel <= n;
    }

    public void verbose(@RecentlyNonNull final String s, final Object... array) {
        if (this.isLoggable(2)) {
            Log.v(this.tag, this.buildMessage(s, array));
        }
    }

    public void warn(@RecentlyNonNull final String s, final Object... array) {
        Log.w(this.tag, this.buildMessage(s, array));
    }

    public void wtf(@RecentlyNonNull final String s, @RecentlyNonNull final Throwable t, final Object... array) {
        Log.wtf(this.tag, this.buildMessage(s, array), t);
    }

    public void wtfThrowable(@RecentlyNonNull final Throwable t) {
        Log.wtf(this.tag, t);
    }
}
