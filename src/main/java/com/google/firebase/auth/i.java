/*
 * An e subtype that passes its error code and message straight to e.
 */
package com.google.firebase.auth;

import androidx.annotation.RecentlyNonNull;

public final class i extends e {
    public i(@RecentlyNonNull String errorCode, @RecentlyNonNull
            String message) {
        super(errorCode, message);
    }
}
