/*
 * Rebuilds a BleDevicesResult from a parcel by reading fields in a loop until the parcel position
 * reaches end. It keeps the device list from id 1 and the status from id 2, skips any other id,
 * then passes both to the constructor. newArray supplies a typed array of the requested size.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.BleDevice;

import java.util.ArrayList;

public final class b implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.a.M(parcel);
        // Both values stay null unless their field appears. If the same id appears more than once,
        // the later value replaces the earlier one.
        ArrayList arrayList = null;
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.a.D(parcel);
            int fieldId = com.google.android.gms.common.internal.safeparcel.a.w(header);
            if (fieldId == 1) {
                arrayList = com.google.android.gms.common.internal.safeparcel.a.u(parcel, header, BleDevice.CREATOR);
            } else if (fieldId != 2) {
                // Skip fields this reader does not know.
                com.google.android.gms.common.internal.safeparcel.a.L(parcel, header);
            } else {
                status = com.google.android.gms.common.internal.safeparcel.a.p(parcel, header, Status.CREATOR);
            }
        }
        com.google.android.gms.common.internal.safeparcel.a.v(parcel, end);
        return new BleDevicesResult(arrayList, status);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new BleDevicesResult[size];
    }
}
