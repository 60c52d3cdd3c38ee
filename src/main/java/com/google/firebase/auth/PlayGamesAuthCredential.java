/*
 * Wraps a single player token as an auth credential for the "playgames.google.com" provider. y0
 * copies that token and a tenant id into a zzxv, x0 makes a copy through the constructor, and the
 * token is written as parcel field 1.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

public class PlayGamesAuthCredential extends AuthCredential {
    @RecentlyNonNull
    public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR = new u();
    private final String h;

    PlayGamesAuthCredential(String playerToken) {
        com.google.android.gms.common.internal.t.f(playerToken);
        this.h = playerToken;
    }

    public static zzxv y0(PlayGamesAuthCredential credential, String tenantId) {
        com.google.android.gms.common.internal.t.j(credential);
        // The provider id goes in the third slot and the token in the sixth, and all other slots
        // are null. For example, token "t" and tenant "x" give zzxv(null, null,
        // "playgames.google.com", null, null, "t", "x", null, null).
        return new zzxv(null, null, credential.w0(), null, null,
                credential.h, tenantId, null, null);
    }


    @Override
    public String w0() {
        return "playgames.google.com";
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, h, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @RecentlyNonNull
    public final AuthCredential x0() {
        return new PlayGamesAuthCredential(h);
    }
}
