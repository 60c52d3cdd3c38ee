package unnamed;

import android.os.Bundle;

/**
 * One network's settings inside an ad request: the unit (or placement / space) id, and extras that
 * the adapter reads (layout_id, adh_id, ads_id, skip_init, ad_position_key …).
 */
public class AdConfig {
    private final String id;
    private final Bundle extras = new Bundle();

    public AdConfig(String id) {
        this.id = id == null ? "" : id;
    }

    public String getId() {
        return id;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "AdConfig{" + id + "}";
    }
}
