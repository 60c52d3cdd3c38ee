package unnamed;

import android.content.Context;

/**
 * An interstitial slot of the bidding network.
 */
public class InterstitialSlotId extends AdUnitId {
    public InterstitialSlotId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
