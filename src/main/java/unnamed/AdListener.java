package unnamed;

import android.content.Context;

/**
 * What an ad list of full-screen ads (interstitial, splash, rewarded video) reports: an ad is
 * loaded and can be shown, it was clicked or closed, or every request of the list failed.
 */
public interface AdListener {
    void onAdLoaded(Context context);

    void onAdClosed(Context context);

    void onAdClicked(Context context);

    void onAdLoadFailed(Context context, AdError2 error);
}
