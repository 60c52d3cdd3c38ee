// Stand-in for play-services-base (not served): only the members the app calls. Google Play
// services are not on this host, so a client never connects: connect() reports SERVICE_MISSING to
// the connection-failed listeners.
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
