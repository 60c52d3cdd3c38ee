/*
 * Decodes a safe-parcel encoded Parcel into a zzaw from a PendingIntent at id 1 and a binder at id
 * 2, the same layout f0 reads but building a different type. Unknown ids are skipped by size, and
 * missing fields stay null.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Used to read a zzaw from a Parcel.
 */
public final class m implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent intent = null;
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                }
                case 2: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                default: {
                    // Skipping uses the size stored in the header, so later fields stay aligned.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaw(intent, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Slots start null; Parcel fills them when it reads arrays of zzaw.
        return new zzaw[size];
    }
}
