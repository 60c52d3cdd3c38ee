/*
 * Holds a token and secret pair as an auth credential for "twitter.com". y0 places both values,
 * with the provider id and a tenant id, into a zzxv. writeToParcel stores the token as field 1 and
 * the secret as field 2, and x0 builds a copy from the same pair.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

public class TwitterAuthCredential extends AuthCredential {
    @RecentlyNonNull
    public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new v();
    private String h;
    private String i;

    TwitterAuthCredential(String token, String secret) {
        com.google.android.gms.common.internal.t.f(token);
        this.h = token;
        com.google.android.gms.common.internal.t.f(secret);
        this.i = secret;
    }

    public static zzxv y0(TwitterAuthCredential credential, String tenantId) {
        com.google.android.gms.common.internal.t.j(credential);
        // The token goes in the second slot and the secret in the fifth. This differs from the
        // Play Games mapping, which puts its token in the sixth slot.
        return new zzxv(null, credential.h, credential.w0(), null, credential.i,
                null, tenantId, null, null);
    }

    @Override
    public String w0() {
        return "twitter.com";
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, h, false);
        SafeParcelWriter.writeString(out, 2, i, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @RecentlyNonNull
    public final AuthCredential x0() {
        // The copy goes back through the constructor, so both values are passed to t.f again.
        return new TwitterAuthCredential(h, i);
    }
}
