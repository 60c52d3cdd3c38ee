package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.b;

/** Represents a credential for signing in with an email and a password/emailLink. */
public class EmailAuthCredential extends AuthCredential {

    /** This Creator is non-null */
    @RecentlyNonNull
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR =
            new b0();

    private String h;

    private String i;

    private final String j;

    private String k;

    private boolean l;

    EmailAuthCredential(
            String h,
            String i,
            String j,
            String k,
            boolean l) {
        com.google.android.gms.common.internal.t.f(h);
        this.h = h;

        // At least one of password i and link j must be non-empty. TextUtils.isEmpty treats null
        // and "" alike, so a credential with both missing throws.
        if (TextUtils.isEmpty(i) && TextUtils.isEmpty(j)) {
            throw new IllegalArgumentException(
                    "Cannot create an EmailAuthCredential without a password or emailLink.");
        }

        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }

    /** Returns the password, if any. */
    @RecentlyNullable
    public final String A0() {
        return this.i;
    }

    /** Returns the email link, if any. */
    @RecentlyNullable
    public final String B0() {
        return this.j;
    }

    @RecentlyNullable
    public final String C0() {
        return this.k;
    }

    /** Returns true once a user has been attached with {@link #E0(FirebaseUser)}. */
    public final boolean D0() {
        return this.l;
    }

    /** Takes a value from the given user and marks this credential as attached to it. */
    @RecentlyNonNull
    public final EmailAuthCredential E0(@RecentlyNonNull FirebaseUser user) {
        // Each call overwrites k with the user's H0 value and leaves l true.
        this.k = user.H0();
        this.l = true;
        return this;
    }

    /** Returns true if this credential holds email sign-in link; false otherwise. */
    public final boolean F0() {
        // This checks only j, so it is true whenever a link is present, even if a password is also
        // set.
        return !TextUtils.isEmpty(this.j);
    }

    @Override
    public String w0() {
        // Always "password", for link credentials too; y0 is what tells the two kinds apart.
        return "password";
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        int pos = b.a(dest);
        b.w(dest, 1, this.h, false);
        b.w(dest, 2, this.i, false);
        b.w(dest, 3, this.j, false);
        b.w(dest, 4, this.k, false);
        b.c(dest, 5, this.l);
        b.b(dest, pos);
    }

    @Override
    @RecentlyNonNull
    public final AuthCredential x0() {
        // The copy keeps k and l, so an attached credential stays attached. It passes the
        // constructor check again, which already held for the original.
        return new EmailAuthCredential(this.h, this.i, this.j, this.k,
                this.l);
    }

    /** Returns "password" when a password is set, otherwise "emailLink". */
    public String y0() {
        // When both a password and a link are set, this reports "password", while F0 still reports
        // a link.
        return !TextUtils.isEmpty(i) ? "password" : "emailLink";
    }

    @RecentlyNonNull
    public final String z0() {
        return this.h;
    }
}
