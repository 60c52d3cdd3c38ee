/*
 * Supplies a new gr1 on each a() call, passing in the current values of five providers. Four of
 * those providers are cast to concrete classes before they are called.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ir1 implements of3<gr1> {
    private final zf3<Context> a;
    private final zf3<vy0> b;
    private final zf3<zq1> c;
    private final zf3<vq1> d;
    private final zf3<com.google.android.gms.ads.internal.util.m1> e;

    public ir1(zf3<Context> contextProvider, zf3<vy0> configProvider, zf3<zq1> requestProvider, zf3<vq1> clientConfigProvider, zf3<com.google.android.gms.ads.internal.util.m1> serviceProvider) {
        this.a = contextProvider;
        this.b = configProvider;
        this.c = requestProvider;
        this.d = clientConfigProvider;
        this.e = serviceProvider;
    }

    @Override
    public final gr1 a() {
        Context context = ((uf2) this.a).b();
        vy0 config = ((wy0) this.b).a();
        zq1 request = this.c.a();
        vq1 clientConfig = ((wq1) this.d).a();
        com.google.android.gms.ads.internal.util.m1 service = ((tf2) this.e).a();
        return new gr1(context, config, request, clientConfig, service);
    }
}
