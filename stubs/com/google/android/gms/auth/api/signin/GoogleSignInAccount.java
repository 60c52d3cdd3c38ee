// Stand-in for play-services-auth's GoogleSignInAccount (not served): the local account a
// stand-in sign-in hands back, known by its id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount() {
        this(null);
    }

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
