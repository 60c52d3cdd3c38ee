/*
 * Rebuilds an EmailAuthCredential from a parcel. Fields 1 to 4 are strings (email, password, link,
 * tenant id) and field 5 is the linking flag. Fields are matched by id rather than order; strings
 * absent from the parcel stay null and the flag stays false.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class b0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.M(parcel);
        String email = null;
        String password = null;
        String link = null;
        String tenantId = null;
        boolean forLinking = false;
        while (parcel.dataPosition() < end) {
            int start = SafeParcelReader.D(parcel);
            switch (SafeParcelReader.getFieldId(start)) {
                case 1:
                    email = SafeParcelReader.createString(parcel, start);
                    break;
                case 2:
                    password = SafeParcelReader.createString(parcel, start);
                    break;
                case 3:
                    link = SafeParcelReader.createString(parcel, start);
                    break;
                case 4:
                    tenantId = SafeParcelReader.createString(parcel, start);
                    break;
                case 5:
                    // When field 5 is missing, forLinking keeps its false default, so the
                    // credential is not built for linking.
                    forLinking = SafeParcelReader.readBoolean(parcel, start);
                    break;

                default:
                    SafeParcelReader.L(parcel, start);
                    break;
            }
        }
        SafeParcelReader.v(parcel, end);
        // The five values go to the constructor in field-id order. A repeated id keeps the last
        // value read.
        return new EmailAuthCredential(email, password, link, tenantId, forLinking);
    }

    @Override
    public final Object[] newArray(int length) {
        return new EmailAuthCredential[length];
    }
}
