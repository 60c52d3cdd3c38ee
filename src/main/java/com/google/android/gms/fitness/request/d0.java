/*
 * Decodes a safe-parcel encoded Parcel into a zzr. Only field 1, a string, and field 3, a binder,
 * are read; id 2 and any other id fall to the default branch and are skipped by size. Fields left
 * out stay null.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Used to read a zzr from a Parcel.
 */
public final class d0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        String text = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the string first and the binder second, the reverse of the order
        // the locals are declared in.
        return new zzr(text, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}
