/*
 * Rebuilds a GoalsReadRequest from a safe-parcel encoded Parcel. Unlike the other creators here,
 * its three lists start empty and readList appends the parcel's items to them, so a missing list
 * field gives an empty list, not null. Field 1 is a binder, and fields 2 to 4 are lists decoded
 * with this class's class loader.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

/**
 * Used to read a GoalsReadRequest from a Parcel.
 */
public final class GoalsReadRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Because the list is created before the loop, a parcel that repeats field 2 adds both
        // sets of items to it rather than keeping only the last.
        ArrayList<DataType> dataTypes = new ArrayList();
        ArrayList<Integer> firstIntegers = new ArrayList();
        ArrayList<Integer> secondIntegers = new ArrayList();
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 2: {
                    // The class loader is passed so that parcelable items within the list can be
                    // instantiated.
                    SafeParcelReader.readList(parcel, header, dataTypes, GoalsReadRequestCreator.class.getClassLoader());
                    break;
                }
                case 3: {
                    SafeParcelReader.readList(parcel, header, firstIntegers, GoalsReadRequestCreator.class.getClassLoader());
                    break;
                }
                case 4: {
                    SafeParcelReader.readList(parcel, header, secondIntegers, GoalsReadRequestCreator.class.getClassLoader());
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoalsReadRequest(binder, dataTypes, firstIntegers, secondIntegers);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoalsReadRequest[size];
    }
}
