/*
 * Supplies a new hv1 built from the source, uf0.a as executor, an hd1 report and a report
 * supplier.
 */
package com.google.android.gms.internal.ads;

public final class iv1 implements of3 {
    private final zf3<g91> a;
    private final zf3<zw2> b;
    private final zf3<hd1> c;
    private final zf3<if2<qf1>> d;

    public iv1(zf3<g91> sourceProvider, zf3<zw2> executorProvider, zf3<hd1> reportProvider, zf3<if2<qf1>> reportSupplierProvider) {
        this.a = sourceProvider;
        this.b = executorProvider;
        this.c = reportProvider;
        this.d = reportSupplierProvider;
    }

    @Override
    public final Object a() {
        g91 source = this.a.a();
        zw2 executor = uf0.a;
        tf3.b(executor);
        // The report provider must be an id1; any other implementation throws ClassCastException
        // at this cast.
        hd1 report = ((id1) this.c).a();
        if2<qf1> reportSupplier = this.d.a();
        return new hv1(source, executor, report, reportSupplier);
    }
}
