package unnamed;

import android.app.Activity;

/**
 * An adapter for a full-screen ad (interstitial, rewarded video): it loads first and is shown
 * later, once.
 */
public abstract class BaseMediationAdapter extends AdMediation {

    public abstract boolean isAdLoaded();

    /** True when the ad was handed the activity to show itself. */
    public abstract boolean show(Activity activity);
}
