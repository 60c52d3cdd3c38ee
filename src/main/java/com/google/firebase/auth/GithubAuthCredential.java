/*
 * Wraps one string for the "github.com" provider. It can be written to a Parcel under tag 1,
 * copied through x0, or turned into a zzxv by the static y0.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

/**
 * Credential for the github.com provider.
 */
public class GithubAuthCredential extends AuthCredential {

    /** This Creator is non-null */
    @RecentlyNonNull
    public static final Parcelable.Creator<GithubAuthCredential> CREATOR =
            new j0();

    /**
     * This field is not final, unlike in FacebookAuthCredential, but no method here reassigns it.
     */
    private String h;

    GithubAuthCredential(String h) {
        com.google.android.gms.common.internal.t.f(h);
        this.h = h;
    }

    /**
     * Runs t.j on the credential first. It then fills the second slot with the stored string, the
     * third with "github.com" and the seventh with str, and leaves the rest null.
     */
    public static zzxv y0(GithubAuthCredential credential, String str) {
        com.google.android.gms.common.internal.t.j(credential);
        return new zzxv(
                null, credential.h, credential.w0(), null, null, null, str,
                null, null);
    }

    @Override
    public String w0() {
        return "github.com";
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        int pos = b.a(dest);
        b.w(dest, 1, this.h, false);
        b.b(dest, pos);
    }

    @Override
    @RecentlyNonNull
    public final AuthCredential x0() {
        // The copy goes back through the constructor, so t.f runs on the string again.
        return new GithubAuthCredential(this.h);
    }
}
