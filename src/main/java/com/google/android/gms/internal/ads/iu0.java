/*
 * Supplies an n61 pairing the current jv0 value with uf0.e_3.
 */
package com.google.android.gms.internal.ads;

public final class iu0 implements of3 {
    private final zf3<jv0> a;

    public iu0(au0 module, zf3<jv0> valueProvider) {
        this.a = valueProvider;
    }

    @Override
    public final Object a() {
        jv0 value = this.a.a();
        return new n61<>(value, uf0.e_3);
    }
}
