// Stand-in for Firebase Auth (a sign-in service, not served): only the members the app calls.
// Signs in a local user on this device: a credential from any provider signs in the one local
// user (a fixed uid), kept in memory until signOut; nothing goes over the network.
package com.google.firebase.auth;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract List<? extends UserInfo> getProviderData();
}
