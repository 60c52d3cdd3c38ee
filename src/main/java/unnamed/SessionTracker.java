package unnamed;

import android.os.SystemClock;

/**
 * Whether a workout session screen is open and since when (the session activity attaches on
 * create and detaches on destroy).
 */
public final class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();

    private int attached;
    private long startedAt;

    private SessionTracker() {
    }

    public static SessionTracker getInstance() {
        return instance;
    }

    public synchronized void attach() {
        if (attached == 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        attached++;
    }

    public synchronized void detach() {
        if (attached > 0) {
            attached--;
        }
    }

    public synchronized boolean isActive() {
        return attached > 0;
    }

    /** Milliseconds since the first open session screen attached, 0 when none is open. */
    public synchronized long getDuration() {
        return attached > 0 ? SystemClock.elapsedRealtime() - startedAt : 0;
    }
}
