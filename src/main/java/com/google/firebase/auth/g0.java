/*
 * On each result, passes the response and user to t.j, applies the response to the user through
 * G0, then hands both to the auth instance's l with the flag true.
 */
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzwv;

class g0 implements com.google.firebase.auth.internal.z {
    final FirebaseAuth a;

    g0(FirebaseAuth auth) {
        this.a = auth;
    }

    @Override
    public final void a(zzwv response, FirebaseUser firebaseUser) {
        com.google.android.gms.common.internal.t.j(response);
        com.google.android.gms.common.internal.t.j(firebaseUser);
        // G0 runs before l, so l receives a user that already has this response applied.
        firebaseUser.G0(response);
        a.l(firebaseUser, response, true);
    }
}
