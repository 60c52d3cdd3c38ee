package unnamed;

import android.content.Context;

/**
 * A rewarded-video placement of the placement-based network.
 */
public class VideoPlacementId extends AdUnitId {
    public VideoPlacementId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
