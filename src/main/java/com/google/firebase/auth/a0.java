/*
 * Rebuilds a zze from a parcel by reading numbered fields until the object's end position, then
 * hands the seven collected values to zze's constructor. Fields are matched by id, so their order
 * in the parcel does not matter. An id with no case goes to the default branch, and a field that
 * never appears leaves its value null.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

public final class a0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.M(parcel);
        String providerId = null;
        String sessionId = null;
        String idToken = null;
        zzxv signInRequest = null;
        String secret = null;
        String token = null;
        String rawNonce = null;
        while (parcel.dataPosition() < end) {
            int start = SafeParcelReader.D(parcel);
            // Id mapping: 1 provider id, 2 session id, 3 id token, 4 a nested zzxv read with
            // zzxv.CREATOR, 5 secret, 6 token, 7 raw nonce. These ids must match whatever writes
            // zze.
            switch (SafeParcelReader.getFieldId(start)) {
                case 1:
                    providerId = SafeParcelReader.createString(parcel, start);
                    break;
                case 2:
                    sessionId = SafeParcelReader.createString(parcel, start);
                    break;
                case 3:
                    idToken = SafeParcelReader.createString(parcel, start);
                    break;
                case 4:
                    signInRequest = SafeParcelReader.createParcelable(parcel, start, zzxv.CREATOR);
                    break;
                case 5:
                    secret = SafeParcelReader.createString(parcel, start);
                    break;
                case 6:
                    token = SafeParcelReader.createString(parcel, start);
                    break;
                case 7:
                    rawNonce = SafeParcelReader.createString(parcel, start);
                    break;

                default:
                    SafeParcelReader.L(parcel, start);
                    break;
            }
        }
        SafeParcelReader.v(parcel, end);
        // If an id appears twice, the later value wins, because each case overwrites its local.
        return new zze(providerId, sessionId, idToken, signInRequest, secret, token, rawNonce);
    }

    @Override
    public final Object[] newArray(int length) {
        return new zze[length];
    }
}
