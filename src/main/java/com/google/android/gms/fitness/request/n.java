/*
 * Decodes a safe-parcel encoded Parcel into a zzay from a nested Session at id 1 and a binder at
 * id 2. Other ids are skipped by size, and when a field is missing its value stays null.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.Session;

/**
 * Used to read a zzay from a Parcel.
 */
public final class n implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        Session session = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    // Session.CREATOR decodes the nested object, reading no further than the
                    // length given in this field's header.
                    session = SafeParcelReader.createParcelable(parcel, header, Session.CREATOR);
                    break;
                }
                case 2: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // The session comes first in the constructor, though the binder is declared first.
        return new zzay(session, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzay[size];
    }
}
