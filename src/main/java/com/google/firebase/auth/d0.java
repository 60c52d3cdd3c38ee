package com.google.firebase.auth;

import unnamed.ListenerEvent;

final class d0 implements Runnable {
    final FirebaseAuth h;
    final ListenerEvent i;

    d0(FirebaseAuth auth, ListenerEvent event) {
        this.h = auth;
        this.i = event;
    }

    /**
     * Both lists are read when this runs, not when it is built.
     */
    @Override
    public final void run() {
        // First the listeners in c get the event, then the listeners in b get the auth instance.
        for (com.google.firebase.auth.internal.a listener : h.c) {
            listener.a(i);
        }
        for (FirebaseAuth.b listener : h.b) {
            listener.a(h);
        }
    }
}
