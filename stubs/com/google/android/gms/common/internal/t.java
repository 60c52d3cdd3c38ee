// Stand-in for play-services-basement's Preconditions (not served), under the build's short name t:
// only checkNotEmpty, as f, which the firebase-auth exception copy (com.google.firebase.auth.e) calls.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class t {
    private t() {
    }

    /** checkNotEmpty: hands the string back, or throws IllegalArgumentException when it is null or empty. */
    public static String f(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
