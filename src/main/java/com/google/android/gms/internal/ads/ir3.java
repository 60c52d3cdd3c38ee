/*
 * Stateless yp3 whose only instance is a; each a() call returns a one-element array holding a new
 * jr3.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.Map;

final class ir3 implements yp3 {
    static final yp3 a = new ir3();

    private ir3() {
    }

    @Override
    public final sp3[] a(Uri uri, Map map) {
        yp3 factory = jr3.q;
        return new sp3[]{new jr3()};
    }
}
