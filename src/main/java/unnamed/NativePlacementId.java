package unnamed;

import android.content.Context;

/**
 * A native placement of the placement-based network.
 */
public class NativePlacementId extends AdUnitId {
    public NativePlacementId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
