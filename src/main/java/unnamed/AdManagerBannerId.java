package unnamed;

import android.content.Context;

/**
 * A Google Ad Manager banner unit.
 */
public class AdManagerBannerId extends AdUnitId {
    public AdManagerBannerId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
