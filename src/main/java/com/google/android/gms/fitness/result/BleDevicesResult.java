/*
 * Holds the result of a request that returns BleDevice objects: a Status and a read-only list of
 * devices, both fixed at construction. e0 and w0 return them, and equals, hashCode and toString
 * all work over the same pair. writeToParcel writes the list as field 1 and the status as field 2.
 * The creator b reads back those same ids to rebuild the object.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.BleDevice;

import java.util.Collections;
import java.util.List;

@Deprecated
public class BleDevicesResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<BleDevicesResult> CREATOR = new b();
    private final List<BleDevice> h;
    private final Status i;

    public BleDevicesResult(@RecentlyNonNull List<BleDevice> devices, @RecentlyNonNull Status status) {
        // The list is wrapped, not copied. Callers of w0 cannot modify it, but later changes to
        // the list passed in still show through.
        this.h = Collections.unmodifiableList(devices);
        this.i = status;
    }

    @Override // com.google.android.gms.common.api.l
    @RecentlyNonNull
    public Status e0() {
        return this.i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BleDevicesResult)) {
            return false;
        }
        BleDevicesResult bleDevicesResult = (BleDevicesResult) obj;
        return this.i.equals(bleDevicesResult.i) && r.a(this.h, bleDevicesResult.h);
    }

    @Override
    public int hashCode() {
        return r.b(this.i, this.h);
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        r.a helper = r.c(this);
        helper.a("status", this.i);
        helper.a("bleDevices", this.h);
        return helper.toString();
    }

    @RecentlyNonNull
    public List<BleDevice> w0() {
        return this.h;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // Field ids 1 and 2 here must match the ids handled in b.createFromParcel. A new field
        // needs a matching id there as well.
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.A(parcel, 1, w0(), false);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 2, e0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
