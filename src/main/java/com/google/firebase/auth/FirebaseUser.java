/*
 * Declares the user type as abstract methods only, with no state or code of its own, so subclasses
 * supply every value. EmailAuthCredential.E0 reads H0 from a user to attach that user to a
 * credential.
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzwv;

import java.util.List;

/**
 * Represents a user.
 */
public abstract class FirebaseUser extends AbstractSafeParcelable implements q {

    public abstract String A0();

    public abstract boolean B0();

    @RecentlyNullable
    public abstract List<String> C0();

    /**
     * Accepts the same element bound that y0 returns, so a y0 result can be passed here as is.
     */
    public abstract FirebaseUser D0(@RecentlyNonNull List<? extends q> list);

    @RecentlyNonNull
    public abstract FirebaseUser E0();

    public abstract zzwv F0();

    /**
     * G0 takes the same zzwv type that F0 returns.
     */
    public abstract void G0(zzwv value);

    /**
     * H0 must not return null, because EmailAuthCredential.E0 copies its value straight into the
     * credential.
     */
    @RecentlyNonNull
    public abstract String H0();

    @RecentlyNonNull
    public abstract String I0();

    public abstract void J0(@RecentlyNonNull List<MultiFactorInfo> multiFactorInfos);

    @Override
    @RecentlyNullable
    public abstract String g0();

    @Override
    @RecentlyNullable
    public abstract Uri o();

    @RecentlyNullable
    public abstract String w0();

    public abstract o x0();

    public abstract List<? extends q> y0();

    @RecentlyNullable
    public abstract String z0();
}
