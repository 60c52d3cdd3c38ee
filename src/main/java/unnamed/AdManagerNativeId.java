package unnamed;

import android.content.Context;

/**
 * A Google Ad Manager native unit.
 */
public class AdManagerNativeId extends AdUnitId {
    public AdManagerNativeId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
