package unnamed;

import android.content.Context;

/**
 * A Smaato interstitial space.
 */
public class SmaatoInterstitialId extends SmaatoUnitId {
    public SmaatoInterstitialId(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}
