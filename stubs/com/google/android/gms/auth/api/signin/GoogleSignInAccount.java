// Stand-in for play-services-auth's GoogleSignInAccount (not served). Google sign-in is not
// available here, so no signed-in account is ever handed out.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }

    public String getIdToken() {
        return null;
    }
}
