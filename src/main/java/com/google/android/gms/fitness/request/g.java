/*
 * Decodes a safe-parcel encoded Parcel into a zzak from a nested DataType at id 1 and a binder at
 * id 2; other ids are skipped by size. A parcel with neither field still succeeds and gives a zzak
 * built from two nulls.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataType;

/**
 * Used to read a zzak from a Parcel.
 */
public final class g implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned offset marks the end of this object, so fields of a nested or following
        // object are never read by this loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        DataType type = null;
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    type = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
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
        return new zzak(type, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzak[size];
    }
}
