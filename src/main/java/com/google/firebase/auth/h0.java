/*
 * Works like f0, but first applies the response to the user with G0 before calling FirebaseAuth.m
 * with both flags true. Its failure branch calls g for status code 17091 as well as 17011, 17021
 * and 17005.
 */
package com.google.firebase.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwv;

final class h0 implements com.google.firebase.auth.internal.v {
    final FirebaseAuth a;

    h0(FirebaseAuth auth) {
        this.a = auth;
    }

    @Override
    public final void a(zzwv response, FirebaseUser firebaseUser) {
        com.google.android.gms.common.internal.t.j(response);
        com.google.android.gms.common.internal.t.j(firebaseUser);
        // Updating the user first means FirebaseAuth.m receives the user with the new response
        // already applied.
        firebaseUser.G0(response);
        FirebaseAuth.m(a, firebaseUser, response, true, true);
    }

    @Override
    public final void b(Status status) {
        int code = status.x0();
        if ((code == 17011)
                || (code == 17021)
                || (code == 17005)
                || code == 17091) {
            a.g();
        }
    }
}
