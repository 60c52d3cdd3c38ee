// Stand-in for the Facebook Audience Network SDK (an ad service, not served here). Only the
// members the app calls. Ads never load: every load ends in onError with "No Fill".
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

/** The token a bid request carries; the stand-in makes a fresh random one. */
public final class BidderTokenProvider {
    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        return UUID.randomUUID().toString();
    }
}
