// Stand-in for the Facebook Login SDK (not served): only the members the app calls. A login signs
// in the local Facebook user at once (a fixed local access token), with no Facebook screen and no
// network.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
