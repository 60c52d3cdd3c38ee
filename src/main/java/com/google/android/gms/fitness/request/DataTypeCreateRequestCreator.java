/*
 * Rebuilds a DataTypeCreateRequest from a safe-parcel encoded Parcel: field 1 gives a string,
 * field 2 a typed list of Field objects and field 3 a binder, and any other id is skipped. The
 * fields may come in any order, and a repeated id overwrites the earlier value.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;

/**
 * Used to read a DataTypeCreateRequest from a Parcel.
 */
public final class DataTypeCreateRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        ArrayList fields = null;
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    fields = SafeParcelReader.createTypedList(parcel, header, Field.CREATOR);
                    break;
                }
                case 3: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                // Skipping by the size in the header keeps the reader aligned, so ids this reader
                // does not know do not break decoding of later fields.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        // Fails if reading did not stop exactly at the end offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataTypeCreateRequest(text, fields, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataTypeCreateRequest[size];
    }
}
