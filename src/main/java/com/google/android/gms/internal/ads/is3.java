/*
 * Passes the start, the end and two fields of the yn3 to op3. d() always reports -1, and i()
 * forwards to the inherited c().
 */
package com.google.android.gms.internal.ads;

final class is3 extends op3 implements ps3 {
    public is3(long start, long end, yn3 info) {
        super(start, end, info.f, info.c);
    }

    @Override
    public final long d() {
        return -1;
    }

    @Override
    public final long i(long position) {
        return c(position);
    }
}
