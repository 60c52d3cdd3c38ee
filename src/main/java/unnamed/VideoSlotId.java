package unnamed;

import android.content.Context;

/**
 * A rewarded-video slot of the bidding network.
 */
public class VideoSlotId extends AdUnitId {
    public VideoSlotId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
