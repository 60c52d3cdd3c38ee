package alnono.loseweightappforwomen.womenworkoutathome.utils;

/**
 * Holds one process-wide Callback. Setting another replaces it, and null clears it.
 */
public final class ActionHub {
    private static Callback callback;
    public static final ActionHub INSTANCE;

    private ActionHub() {

    }

    public final Callback getCallback() {
        return callback;
    }

    public final void setCallback(Callback callback) {
        ActionHub.callback = callback;
    }

    static {
        INSTANCE = new ActionHub();
    }

    /** Subscribes the callback to profile changes; it takes the one slot (null clears it). */
    public static void subscribeChange(Callback callback) {
        ActionHub.callback = callback;
    }

    /** Runs the task at once, on the caller's thread. */
    public final void execute(Runnable task) {
        if (task != null) {
            task.run();
        }
    }

    /**
     * Tells the subscribed callback that profile data changed behind the screen (a user-data sync
     * or a value pulled from Fit). Publishers may be on any thread; the callback runs on the main one.
     */
    public static void publishChange() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            Callback current = callback;
            if (current != null) {
                current.onDone();
            }
        });
    }
}
