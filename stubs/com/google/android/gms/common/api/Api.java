// Stand-in for play-services-base (not served): only the members the app calls. Google Play
// services are not on this host, so a client never connects: connect() reports SERVICE_MISSING to
// the connection-failed listeners.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
