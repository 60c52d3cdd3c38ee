/*
 * Holds ten values that are fixed when the object is built and exposes them through getters.
 * writeToParcel hands them out with tags 1 to 10, in the same order as the constructor parameters.
 * The position taken at the start of writeToParcel is handed to the closing call, so the two calls
 * must enclose every field write.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.b;

/** Contains action code settings. */
public class ActionCodeSettings extends AbstractSafeParcelable {

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild instances
     * from a Parcel.
     */
    @RecentlyNonNull
    public static final Parcelable.Creator<ActionCodeSettings> CREATOR =
            new x();

    private final String h;

    private final String i;

    private final String j;

    private final String k;

    private final boolean l;

    private final String m;

    private final boolean n;

    /**
     * Unlike the seven fields above, o, p and q are not final, but no method in this class
     * reassigns them.
     */
    private String o;

    private int p;

    private String q;

    /**
     * The constructor is package-private and stores each argument as given, with no checks, so
     * null strings are kept as null.
     */
    ActionCodeSettings(
            String h,
            String i,
            String j,
            String k,
            boolean l,
            String m,
            boolean n,
            String o,
            int p,
            String q) {
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
    }

    @RecentlyNullable
    public String A0() {
        return i;
    }

    public String B0() {
        return h;
    }

    @RecentlyNullable
    public final String C0() {
        return j;
    }

    public final String D0() {
        return o;
    }

    public final int E0() {
        return p;
    }

    public final String F0() {
        return q;
    }

    public boolean w0() {
        return n;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int pos = b.a(parcel);

        // The tags are fixed numbers that the reading side must match. Using getters for some
        // fields and direct reads for others gives the same values, because every getter here
        // returns its field unchanged.
        b.w(parcel, 1, B0(), false);
        b.w(parcel, 2, A0(), false);
        b.w(parcel, 3, j, false);
        b.w(parcel, 4, z0(), false);
        b.c(parcel, 5, x0());
        b.w(parcel, 6, y0(), false);
        b.c(parcel, 7, w0());
        b.w(parcel, 8, o, false);
        // The one int field goes through b.m, the two booleans through b.c, and all strings
        // through b.w.
        b.m(parcel, 9, p);
        b.w(parcel, 10, q, false);

        b.b(parcel, pos);
    }

    public boolean x0() {
        return l;
    }

    @RecentlyNullable
    public String y0() {
        return m;
    }

    @RecentlyNullable
    public String z0() {
        return k;
    }
}
