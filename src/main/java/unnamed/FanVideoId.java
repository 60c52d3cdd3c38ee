package unnamed;

import android.content.Context;

/**
 * A Facebook Audience Network rewarded-video placement.
 */
public class FanVideoId extends AdUnitId {
    public FanVideoId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
