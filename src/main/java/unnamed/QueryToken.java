package unnamed;

/**
 * Handed to a long history query (week calories, week workouts) by the screen that asked for it.
 * Cancelling it tells the query to stop adding weeks, e.g. when the screen has gone away.
 */
public abstract class QueryToken {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
