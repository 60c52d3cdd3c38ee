package unnamed;

import android.content.Context;

/**
 * A Google Ad Manager interstitial unit.
 */
public class AdManagerInterstitialId extends AdUnitId {
    public AdManagerInterstitialId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
