package unnamed;

import android.content.Context;

/**
 * An AdMob rewarded-video unit of an ad position.
 */
public class AdmobVideoId extends AdmobUnitId {
    public AdmobVideoId(Context context, String defaultId) {
        super(context, defaultId);
    }
}
