package unnamed;

import android.content.Context;

/**
 * A network unit (or placement / slot) id of an ad position. The id in the code is the default;
 * the ad library's server config may replace it (AdUtils key "unit_" + id).
 */
public class AdUnitId {
    private final String id;

    public AdUnitId(Context context, String defaultId) {
        String configured = AdUtils.getString(context, "unit_" + defaultId, "");
        this.id = configured == null || configured.isEmpty() ? defaultId : configured;
    }

    public String getId() {
        return id;
    }
}
