package unnamed;

import android.content.Context;

/**
 * An AdMob native unit that the list adds only in some countries.
 */
public class AdmobRandomNativeId extends AdmobUnitId {
    public AdmobRandomNativeId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
