/*
 * An e subtype that passes its error code and message straight to e.
 */
package com.google.firebase.auth;

import androidx.annotation.RecentlyNonNull;

public class f extends e {
    public f(@RecentlyNonNull String errorCode, @RecentlyNonNull
            String message) {
        super(errorCode, message);
    }
}
