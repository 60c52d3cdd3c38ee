/*
 * When run, calls every listener in the auth instance's d_4 collection with that same auth
 * instance.
 */
package com.google.firebase.auth;

final class e0 implements Runnable {
    final FirebaseAuth h;

    e0(FirebaseAuth auth) {
        this.h = auth;
    }

    @Override
    public final void run() {
        for (FirebaseAuth.a listener : h.d_4) {
            listener.a(h);
        }
    }
}
