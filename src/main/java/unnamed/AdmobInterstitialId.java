package unnamed;

import android.content.Context;

/**
 * An AdMob interstitial unit of an ad position.
 */
public class AdmobInterstitialId extends AdmobUnitId {
    public AdmobInterstitialId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
