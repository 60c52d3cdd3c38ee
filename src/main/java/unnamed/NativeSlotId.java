package unnamed;

import android.content.Context;

/**
 * A native slot of the bidding network.
 */
public class NativeSlotId extends AdUnitId {
    public NativeSlotId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
