// Stand-in for Google's consent SDK (a consent service, not served here). Only the members the app
// calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
