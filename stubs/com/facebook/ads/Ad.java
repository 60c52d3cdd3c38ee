// Stand-in for the Facebook Audience Network SDK (an ad service, not served here). Only the
// members the app calls. Ads never load: every load ends in onError with "No Fill".
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
