package unnamed;

import android.content.Context;

/**
 * A banner slot of the bidding network.
 */
public class BannerSlotId extends AdUnitId {
    public BannerSlotId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
