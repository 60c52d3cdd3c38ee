/*
 * Rebuilds a DataUpdateListenerRegistrationRequest from a safe-parcel encoded Parcel. Fields 1 to
 * 3 are nested parcelables decoded with the DataSource, DataType and PendingIntent creators, and
 * field 4 is a raw binder. The four values are passed to the constructor in id order, and any
 * field not present stays null.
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
 * Used to read a DataUpdateListenerRegistrationRequest from a Parcel.
 */
public final class DataUpdateListenerRegistrationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        DataSource source = null;
        DataType type = null;
        PendingIntent intent = null;
        IBinder binder = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    // createParcelable decodes the nested object with the given creator, within
                    // the size recorded in the field header.
                    source = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                }
                case 2: {
                    type = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                }
                case 3: {
                    intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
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

        // Checked after the loop, so a field whose length ran past the object end is reported
        // rather than silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataUpdateListenerRegistrationRequest(source, type, intent, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the given size whose slots are all null, as Parcel expects when it
        // reads arrays of this type.
        return new DataUpdateListenerRegistrationRequest[size];
    }
}
