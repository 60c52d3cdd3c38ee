// Stand-in for the Facebook Login SDK (not served): only the members the app calls. A login signs
// in the local Facebook user at once (a fixed local access token), with no Facebook screen and no
// network.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
