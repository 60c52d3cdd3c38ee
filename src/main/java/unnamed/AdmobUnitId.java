package unnamed;

import android.content.Context;

/**
 * An AdMob unit id with its two optional alternates that the server config may set: the
 * high-floor unit ("adh_" + id) and the second unit ("ads_" + id). Empty means not set.
 */
public class AdmobUnitId extends AdUnitId {
    private final String adhId;
    private final String adsId;

    public AdmobUnitId(Context context, String defaultId) {
        super(context, defaultId);
        this.adhId = AdUtils.getString(context, "adh_" + defaultId, "");
        this.adsId = AdUtils.getString(context, "ads_" + defaultId, "");
    }

    public String getAdId() {
        return getId();
    }

    public String getAdhId() {
        return adhId;
    }

    public String getAdsId() {
        return adsId;
    }
}
