/*
 * Native variant of SmaatoUnitId, adding nothing: space and publisher ids pass straight up.
 */
package unnamed;

import android.content.Context;

/**
 * A Smaato native-card space.
 */
public class SmaatoNativeId extends SmaatoUnitId {
    public SmaatoNativeId(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}
