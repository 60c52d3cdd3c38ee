package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * An adapter of the in-house ad mediation: one ad network's way to load (and show) one ad. The
 * mediation creates adapters by class name from an ad list and runs them in order; each reports
 * back through AdListener.
 */
public abstract class AdMediation {

    /** Guards an adapter's state between callbacks of its network (image loads, SDK threads). */
    protected final Object lock = new Object();

    public abstract void load(Activity activity, AdRequest request, AdListener listener);

    public abstract void destroy(Activity activity);

    /** "Tag@id" of this adapter, for logs. */
    public abstract String getDescription();

    /** The last path part of a unit id ("ca-app-pub-1/2345" gives "2345"), for short log lines. */
    protected String formatAdId(String adId) {
        if (adId == null) {
            return "";
        }
        int slash = adId.lastIndexOf('/');
        return slash >= 0 ? adId.substring(slash + 1) : adId;
    }

    /**
     * What an adapter reports. onAdLoaded gives the ad's view (null for full-screen ads).
     */
    public interface AdListener {
        void onAdLoaded(Context context, View view);

        void onAdLoadFailed(Context context, AdError2 error);

        void onAdClicked(Context context);

        void onAdOpened(Context context);

        void onAdImpression(Context context);

        void onAdClosed(Context context);

        void onRewarded(Context context);
    }
}
