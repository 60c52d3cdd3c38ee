package unnamed;

import android.app.Activity;

/**
 * A full-screen interstitial adapter that tells through a listener whether its ad was shown.
 */
public abstract class BaseAdInterstitial extends BaseMediationAdapter {

    public interface OnShowListener {
        void onShowResult(boolean shown);
    }

    public abstract void show(Activity activity, OnShowListener listener);

    /** Shows through show(activity, listener) and returns what it reported (false if it did not). */
    @Override
    public boolean show(Activity activity) {
        final boolean[] shown = {false};
        show(activity, result -> shown[0] = result);
        return shown[0];
    }
}
