/*
 * Wraps a Facebook access token in a FacebookAuthCredential.
 */
package com.google.firebase.auth;

import androidx.annotation.RecentlyNonNull;

public class b {
    public static AuthCredential a(@RecentlyNonNull String accessToken) {
        return new FacebookAuthCredential(accessToken);
    }
}
