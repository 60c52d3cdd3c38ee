// Stand-in for Firebase Auth (a sign-in service, not served): only the members the app calls.
// Sign-in is not available on this host: there is never a current user, and signing in with a
// credential fails.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
