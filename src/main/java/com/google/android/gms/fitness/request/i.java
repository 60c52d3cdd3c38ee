/*
 * Decodes a safe-parcel encoded Parcel into a zzar from a binder at id 1, a PendingIntent at id 2
 * and a second binder at id 3. Values are stored by id, so the parcel may list them in any order,
 * and any that are missing stay null.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Used to read a zzar from a Parcel.
 */
public final class i implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        PendingIntent intent = null;
        IBinder secondBinder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 2: {
                    intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                }
                case 3: {
                    // This binder is separate from the one at id 1; the constructor takes it last,
                    // after the PendingIntent.
                    secondBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        // Fails when the loop did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzar(binder, intent, secondBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzar[size];
    }
}
