/*
 * Rebuilds a SessionReadRequest from a safe-parcel encoded Parcel carrying up to twelve fields:
 * two strings, two longs, typed lists of DataType and DataSource, four booleans, a string list and
 * a binder. Each field id maps to one local, and the locals go to the constructor in field-id
 * order, so a new field needs both a case and a constructor argument in the matching position. Id
 * 11 has no case and is skipped like any unknown id.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

/**
 * Used to read a SessionReadRequest from a Parcel.
 */
public final class SessionReadRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> strings = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        long firstLong = 0;
        // secondLong starts as a copy of firstLong's initial 0; after that the two are read
        // independently, so field 4 never affects field 3.
        long secondLong = firstLong;
        ArrayList dataTypes = null;
        ArrayList dataSources = null;
        String firstString = null;
        String secondString = null;
        // Only thirdFlag defaults to true, so a parcel without field 12 yields true there, while
        // absent fields 7, 8 and 13 yield false.
        boolean thirdFlag = true;
        boolean fourthFlag = false;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 4: {
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 5: {
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                }
                case 6: {
                    dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                }
                case 7: {
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 8: {
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    // An absent field 9 leaves strings null rather than an empty list.
                    strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                }
                case 10: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 12: {
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 13: {
                    fourthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order: strings 1 and 2, longs 3 and 4, lists 5 and 6, flags 7 and 8, string
        // list 9, binder 10, flags 12 and 13.
        return new SessionReadRequest(firstString, secondString, firstLong, secondLong, dataTypes, dataSources, firstFlag, secondFlag, strings, binder, thirdFlag, fourthFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionReadRequest[size];
    }
}
