package unnamed;

import android.content.Context;

/**
 * A Facebook Audience Network banner placement.
 */
public class FanBannerId extends AdUnitId {
    public FanBannerId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
