package unnamed;

import android.content.Context;

/**
 * A Smaato native-banner space.
 */
public class SmaatoBannerId extends SmaatoUnitId {
    public SmaatoBannerId(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}
