// Stand-in for the Facebook Login SDK (not served): only the members the app calls. Facebook
// sign-in is not available on this host: a login attempt is answered at once with an error.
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
