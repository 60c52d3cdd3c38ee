/*
 * A component factory, held as the single instance a, that takes the com.google.firebase.d
 * instance from the container and builds an internal h0 from it.
 */
package com.google.firebase.auth;

final class i0 implements com.google.firebase.components.h {
    static final com.google.firebase.components.h a = new i0();

    private i0() {
    }

    @Override
    public final Object a(com.google.firebase.components.e container) {
        com.google.firebase.d app = container.a(com.google.firebase.d.class);
        return new com.google.firebase.auth.internal.h0(app);
    }
}
