/*
 * Pairs the Status of a daily-total request with a DataSet that may be null, which is why the
 * accessor w0 is marked RecentlyNullable. equals and hashCode cover both values, and toString
 * labels the set as dataPoint. writeToParcel stores the status as field 1 and the set as field 2,
 * in that order. Unlike the list-based results here, nothing is wrapped at construction, so the
 * object keeps the given DataSet as is.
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
import com.google.android.gms.fitness.data.DataSet;

public class DailyTotalResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<DailyTotalResult> CREATOR = new c();

    private final DataSet i;
    private final Status h;

    public DailyTotalResult(@RecentlyNonNull Status status, DataSet dataSet) {
        this.h = status;
        // There is no null check here. A null dataSet is accepted, and w0 then returns null.
        this.i = dataSet;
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
        if (!(obj instanceof DailyTotalResult)) {
            return false;
        }
        DailyTotalResult dailyTotalResult = (DailyTotalResult) obj;
        return this.h.equals(dailyTotalResult.h) && r.a(this.i, dailyTotalResult.i);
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
        helper.a("dataPoint", this.i);
        return helper.toString();
    }

    /**
     * Callers must handle null, since the constructor stores whatever DataSet it was given.
     */
    @RecentlyNullable
    public DataSet w0() {
        return this.i;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 1, e0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 2, w0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
