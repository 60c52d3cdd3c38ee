// Stand-in for Firebase Auth (a sign-in service, not served): only the members the app calls.
// Signs in a local user on this device: a credential from any provider signs in the one local
// user (a fixed uid), kept in memory until signOut; nothing goes over the network.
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
