/*
 * Decodes a safe-parcel encoded Parcel into a zzap from up to ten fields: a DataSource, a
 * DataType, two binders, four longs, a PendingIntent and an int. The loop is written as
 * while(true) with continue and break, and behaves like the plain while loops in the other
 * creators: it reads fields until dataPosition reaches the object's end. Ids 4, 5 and 11 have no
 * case and are skipped by size.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

/**
 * Used to read a zzap from a Parcel.
 */
public final class h implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The chained assignments set all four longs to 0. Their declaration order does not match
        // the field ids, so go by the case labels: firstLong is id 6, secondLong 7, thirdLong 9
        // and fourthLong 12.
        long thirdLong = 0;
        long firstLong = thirdLong;
        long secondLong = firstLong;
        long fourthLong = secondLong;
        DataType type = null;
        DataSource source = null;
        IBinder binder = null;
        PendingIntent intent = null;
        // The two binders are kept apart: binder comes from id 3 and secondBinder from id 13, and
        // they take different constructor positions.
        IBinder secondBinder = null;
        int intValue = 0;
        while(true) {
            if(parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(header)) {
                    case 1: {
                        source = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                        break;
                    }
                    case 2: {
                        type = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                        break;
                    }
                    case 3: {
                        binder = SafeParcelReader.readIBinder(parcel, header);
                        break;
                    }
                    case 6: {
                        firstLong = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 7: {
                        secondLong = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 8: {
                        intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    }
                    case 9: {
                        thirdLong = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 10: {
                        intValue = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 12: {
                        fourthLong = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 13: {
                        secondBinder = SafeParcelReader.readIBinder(parcel, header);
                        break;
                    }
                    default: {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }

                // Returns to the position check after each field.
                continue;
            }

            break;
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order: 1, 2, 3, 6, 7, 8, 9, 10, 12, 13.
        return new zzap(source, type, binder, firstLong, secondLong, intent, thirdLong, intValue, fourthLong, secondBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzap[size];
    }
}
