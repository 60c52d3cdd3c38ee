package unnamed;

import android.content.Context;

/**
 * An interstitial placement of the placement-based network.
 */
public class InterstitialPlacementId extends AdUnitId {
    public InterstitialPlacementId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
