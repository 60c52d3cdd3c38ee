package unnamed;

import android.content.Context;

/**
 * An AdMob native (banner / card) unit of an ad position.
 */
public class AdmobNativeId extends AdmobUnitId {
    public AdmobNativeId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
