/*
 * Carries the Status of a data type request together with a DataType that may be null. equals and
 * hashCode combine both values, toString labels them status and dataType, and w0 exposes the type.
 * writeToParcel writes the status as field 1 and the type as field 3, so id 2 is not used by this
 * class.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;

@Deprecated
public class DataTypeResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<DataTypeResult> CREATOR = new f();

    private final DataType i;
    private final Status h;

    public DataTypeResult(@RecentlyNonNull Status status, DataType dataType) {
        this.h = status;
        // Stored without a null check. This is why w0 is marked RecentlyNullable: the stored type
        // may be null.
        this.i = dataType;
    }

    @Override // com.google.android.gms.common.api.l
    @RecentlyNonNull
    public Status e0() {
        return this.h;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataTypeResult)) {
            return false;
        }
        DataTypeResult dataTypeResult = (DataTypeResult) obj;
        return this.h.equals(dataTypeResult.h) && r.a(this.i, dataTypeResult.i);
    }

    @Override
    public int hashCode() {
        return r.b(this.h, this.i);
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        r.a helper = r.c(this);
        helper.a("status", this.h);
        helper.a("dataType", this.i);
        return helper.toString();
    }

    @RecentlyNullable
    public DataType w0() {
        return this.i;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 1, e0(), flags, false);
        // Id 3 is used here rather than 2, so the ids written by this class are 1 and 3.
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 3, w0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
