// Stand-in for Firebase Auth (a sign-in service, not served): only the members the app calls.
// Sign-in is not available on this host: there is never a current user, and signing in with a
// credential fails.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    String getEmail();

    Uri getPhotoUrl();
}
