/*
 * Rebuilds a SessionInsertRequest from a safe-parcel encoded Parcel. Field 1 is a nested Session,
 * fields 2 and 3 are typed lists of DataSet and DataPoint, and field 4 is a binder; other ids are
 * skipped by size. The constructor takes these in id order, which differs from the order the
 * locals are declared in.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;

/**
 * Used to read a SessionInsertRequest from a Parcel.
 */
public final class SessionInsertRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        // These lists are raw ArrayList types, so the element type is fixed only by the creator
        // passed to createTypedList below.
        ArrayList dataPoints = null;
        Session session = null;
        ArrayList dataSets = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    session = SafeParcelReader.createParcelable(parcel, header, Session.CREATOR);
                    break;
                }
                case 2: {
                    dataSets = SafeParcelReader.createTypedList(parcel, header, DataSet.CREATOR);
                    break;
                }
                case 3: {
                    // Field 3 fills dataPoints, not dataSets; swapping these two cases would hand
                    // the constructor lists of the wrong element type.
                    dataPoints = SafeParcelReader.createTypedList(parcel, header, DataPoint.CREATOR);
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
        return new SessionInsertRequest(session, dataSets, dataPoints, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionInsertRequest[size];
    }
}
