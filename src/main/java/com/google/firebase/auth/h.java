/*
 * An e subtype built from an error code, a message and a MultiFactorResolver.
 */
package com.google.firebase.auth;

import androidx.annotation.RecentlyNonNull;

public class h extends e {
    public h(@RecentlyNonNull String errorCode, @RecentlyNonNull
            String message, @RecentlyNonNull MultiFactorResolver resolver) {
        super(errorCode, message);
    }
}
