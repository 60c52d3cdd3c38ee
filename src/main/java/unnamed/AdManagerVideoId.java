package unnamed;

import android.content.Context;

/**
 * A Google Ad Manager rewarded-video unit.
 */
public class AdManagerVideoId extends AdUnitId {
    public AdManagerVideoId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
