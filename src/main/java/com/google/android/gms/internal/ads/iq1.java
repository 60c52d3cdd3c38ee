/*
 * Supplies a new hq1 on each a() call, built from a String and a dj2 that are fetched fresh from
 * the two held providers.
 */
package com.google.android.gms.internal.ads;

public final class iq1 implements of3 {
    private final zf3<String> a;
    private final zf3<dj2> b;

    public iq1(zf3<String> stringProvider, zf3<dj2> valueProvider) {
        this.a = stringProvider;
        this.b = valueProvider;
    }

    @Override
    public final Object a() {
        String s = this.a.a();
        dj2 value = this.b.a();
        return new hq1(s, value);
    }
}
