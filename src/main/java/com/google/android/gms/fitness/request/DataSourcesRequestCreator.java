/*
 * Rebuilds a DataSourcesRequest from a safe-parcel encoded Parcel. createFromParcel reads the
 * object header to learn where the object ends, then loops over tagged fields and stores each one
 * by its numeric id. It hands the collected values to the DataSourcesRequest constructor in
 * field-id order. newArray supplies typed arrays for the Parcelable.Creator contract.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

/**
 * Used to read a DataSourcesRequest from a Parcel.
 */
public final class DataSourcesRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader consumes the object header and returns the absolute offset where
        // this object's fields end; the loop below reads until dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<DataType> dataTypes = null;
        ArrayList<Integer> integers = null;
        IBinder binder = null;
        // Fields absent from the parcel keep these defaults, so a parcel carrying only field 4
        // yields two null lists and flag false.
        boolean flag = false;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                }
                case 2: {
                    integers = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                }
                case 3: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataSourcesRequest(dataTypes, integers, flag, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataSourcesRequest[size];
    }
}
