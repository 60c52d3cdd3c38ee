/*
 * Decodes a safe-parcel encoded Parcel into a zzv from two fields: a PendingIntent at id 1,
 * decoded with its own creator, and a binder at id 2. The ids may arrive in either order, a
 * repeated id overwrites the earlier value, and unknown ids are skipped.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Used to read a zzv from a Parcel.
 */
public final class f0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent intent = null;
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    // createParcelable reads the PendingIntent within the length recorded in this
                    // field's header.
                    intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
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
        return new zzv(intent, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Slots start null; Parcel fills them when it reads arrays of zzv.
        return new zzv[size];
    }
}
