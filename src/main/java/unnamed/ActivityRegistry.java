/*
 * Tracks activities in one shared instance through weak references, so the list alone never keeps
 * an activity alive. Every method synchronizes on that instance, so calls from different threads
 * take turns.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that registered as open; each unregisters when it is destroyed.
 */
public final class ActivityRegistry {
    public static final ActivityRegistry instance = new ActivityRegistry();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public synchronized void register(Activity activity) {
        // Matching is by identity, so registering the same activity twice keeps a single entry;
        // null is ignored.
        if (activity != null && !contains(activity)) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public synchronized void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // This also drops entries whose activity has been garbage-collected.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized boolean contains(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts stale entries too, until an unregister call prunes them.
     */
    public synchronized int size() {
        return activities.size();
    }
}
