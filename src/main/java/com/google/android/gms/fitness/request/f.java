/*
 * Decodes a safe-parcel encoded Parcel into a zzai whose only field is a binder at id 1. Every
 * other id is skipped by the size in its header, and if field 1 is absent the binder passed on is
 * null.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Used to read a zzai from a Parcel.
 */
public final class f implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        // Reading must end exactly at the offset the object header gave, or this check fails.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzai(binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzai[size];
    }
}
