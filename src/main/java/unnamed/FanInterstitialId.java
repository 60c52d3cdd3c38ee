package unnamed;

import android.content.Context;

/**
 * A Facebook Audience Network interstitial placement.
 */
public class FanInterstitialId extends AdUnitId {
    public FanInterstitialId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
