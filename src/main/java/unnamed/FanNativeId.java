package unnamed;

import android.content.Context;

/**
 * A Facebook Audience Network native placement.
 */
public class FanNativeId extends AdUnitId {
    public FanNativeId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
