/*
 * On success, forwards the response and user to FirebaseAuth.m with both flags true. On failure,
 * calls g on the auth instance only for status codes 17011, 17021 or 17005; other codes do
 * nothing.
 */
package com.google.firebase.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwv;

final class f0 implements com.google.firebase.auth.internal.v {
    final FirebaseAuth a;

    f0(FirebaseAuth auth) {
        this.a = auth;
    }

    @Override
    public final void a(zzwv response, FirebaseUser firebaseUser) {
        FirebaseAuth.m(a, firebaseUser, response, true, true);
    }

    @Override
    public final void b(Status status) {
        int code = status.x0();
        if ((code == 17011)
                || (code == 17021)
                || (code == 17005)) {
            a.g();
        }
    }
}
