/*
 * Rebuilds a FacebookAuthCredential from a parcel whose only recognized field is id 1, the token.
 * Every other id goes to L, and if field 1 is absent the constructor receives a null token.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class c0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.M(parcel);
        String token = null;
        while (parcel.dataPosition() < end) {
            int start = SafeParcelReader.D(parcel);
            // A repeated field 1 replaces the token read earlier.
            if (SafeParcelReader.getFieldId(start) != 1) {
                SafeParcelReader.L(parcel, start);
            } else {
                token = SafeParcelReader.createString(parcel, start);
            }
        }
        SafeParcelReader.v(parcel, end);
        return new FacebookAuthCredential(token);
    }

    @Override
    public final Object[] newArray(int length) {
        return new FacebookAuthCredential[length];
    }
}
