/*
 * A run begins with start, which resets the cursor and the failure text and then walks the list.
 * next returns as soon as one adapter's load call has been made, and it only resumes when that
 * adapter reports a failure. The walk and the callbacks share index, current, destroyed and
 * failures; start, destroy and the failure callback hold the runner's lock. After destroy, no
 * later callback reaches onLoaded, onListFailed, onClicked or onClosed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Runs the requests of an AdList in order: each adapter is created by its class name and asked to
 * load; the first one that loads wins, a failure (or an adapter that is not in the app) passes to
 * the next request, and when none is left the list fails. Shared by AdLoader (view ads) and
 * FullScreenAd.
 */
abstract class AdMediationRunner {
    private AdList adList;
    /**
     * The cursor moves past a request before its adapter is created, so a skipped or failed
     * request is not tried again in the same run.
     */
    private int index;
    private AdMediation current;
    private boolean destroyed;
    /**
     * Holds one reason for each skipped or failed request, and becomes the text of the final
     * AdError2.
     */
    private final StringBuilder failures = new StringBuilder();

    /** The adapter whose ad loaded (or is loading), or null. */
    protected AdMediation getCurrent() {
        return current;
    }

    protected synchronized void start(Activity activity, AdList list) {
        // Cleared first, so a runner that was destroyed earlier can be started again.
        destroyed = false;
        adList = list;
        index = 0;
        failures.setLength(0);
        next(activity);
    }

    private void next(Activity activity) {
        while (!destroyed && adList != null && index < adList.size()) {
            AdRequest request = adList.get(index++);
            AdMediation adapter = create(activity, request);
            if (adapter == null) {
                continue;
            }
            current = adapter;
            try {
                // Each load gets a fresh listener bound to this adapter, which lets active()
                // ignore callbacks from an adapter that has since been replaced.
                adapter.load(activity, request, new RequestListener(activity, adapter));
                return;
            } catch (Throwable t) {
                AdLogger.getInstance().logThrowable(activity, t);
                fail(adapter, activity, request + ": " + t.getMessage());
            }
        }
        // Nothing is reported after destroy. Example: with three requests where the first class is
        // missing and the other two fail, the error reads "no ad in 3 requests:" followed by three
        // reasons.
        if (!destroyed) {
            current = null;
            onListFailed(activity, new AdError2("no ad in " + (adList == null ? 0 : adList.size())
                    + " requests:" + failures));
        }
    }

    private AdMediation create(Context context, AdRequest request) {
        try {
            // The adapter needs a callable no-argument constructor; any throwable here, including
            // a missing class, skips the request.
            Object adapter = Class.forName(request.getClassName()).getDeclaredConstructor().newInstance();
            if (adapter instanceof AdMediation) {
                return (AdMediation) adapter;
            }
            failures.append(' ').append(request.getClassName()).append(" is no adapter;");
        } catch (Throwable t) {
            failures.append(' ').append(request.getClassName()).append(" not available;");
        }
        AdLogger.getInstance().log(context, "skip " + request);
        return null;
    }

    private void fail(AdMediation adapter, Activity activity, String message) {
        failures.append(' ').append(message).append(';');
        try {
            // An exception from the adapter's own destroy is only logged, so the walk can keep
            // going.
            adapter.destroy(activity);
        } catch (Throwable t) {
            AdLogger.getInstance().logThrowable(activity, t);
        }
    }

    /** Stops the list and releases the adapter that loaded. */
    public synchronized void destroy(Activity activity) {
        // Set before the adapter is released, so callbacks that arrive meanwhile see active() as
        // false.
        destroyed = true;
        AdMediation adapter = current;
        current = null;
        if (adapter != null) {
            adapter.destroy(activity);
        }
    }

    protected abstract void onLoaded(Context context, View view);

    protected abstract void onListFailed(Context context, AdError2 error);

    protected abstract void onClicked(Context context);

    protected abstract void onClosed(Context context);

    protected void onRewarded(Context context) {
        AdLogger.getInstance().log(context, "rewarded by " + current);
    }

    private final class RequestListener implements AdMediation.AdListener {
        private final Activity activity;
        private final AdMediation adapter;

        RequestListener(Activity activity, AdMediation adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        private boolean active() {
            return !destroyed && current == adapter;
        }

        @Override
        public void onAdLoaded(Context context, View view) {
            if (active()) {
                AdLogger.getInstance().log(context, "loaded " + adapter.getDescription());
                onLoaded(context, view);
            }
        }

        @Override
        public void onAdLoadFailed(Context context, AdError2 error) {
            synchronized (AdMediationRunner.this) {
                if (!active()) {
                    return;
                }
                fail(adapter, activity, String.valueOf(error));
                // Runs under the runner's lock, so moving to the next request cannot overlap start
                // or destroy.
                next(activity);
            }
        }

        @Override
        public void onAdClicked(Context context) {
            if (active()) {
                onClicked(context);
            }
        }

        @Override
        public void onAdOpened(Context context) {
            AdLogger.getInstance().log(context, "opened " + adapter.getDescription());
        }

        @Override
        public void onAdImpression(Context context) {
            AdLogger.getInstance().log(context, "impression " + adapter.getDescription());
        }

        @Override
        public void onAdClosed(Context context) {
            if (active()) {
                onClosed(context);
            }
        }

        @Override
        public void onRewarded(Context context) {
            if (active()) {
                AdMediationRunner.this.onRewarded(context);
            }
        }
    }
}
