/*
 * Bundles a Status with a read-only list of DataSource entries. The constructor wraps the list
 * once, and e0 and w0 return the stored values. equals, hashCode and toString all work over the
 * same two fields. writeToParcel puts the list first as field 1 and the status second as field 2,
 * the same layout BleDevicesResult uses.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;

import java.util.Collections;
import java.util.List;

public class DataSourcesResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<DataSourcesResult> CREATOR = new e();
    private final List<DataSource> h;
    private final Status i;

    public DataSourcesResult(@RecentlyNonNull List<DataSource> dataSources, @RecentlyNonNull Status status) {
        // Wrapping gives a view, not a copy. Changes the caller later makes to dataSources are
        // still visible through w0.
        this.h = Collections.unmodifiableList(dataSources);
        this.i = status;
    }

    @Override // com.google.android.gms.common.api.l
    @RecentlyNonNull
    public Status e0() {
        return this.i;
    }

    @Override
    public boolean equals(Object obj) {
        // When obj is this same reference, the checks are skipped and the method falls through to
        // true. Otherwise both the status and the list must match.
        if (this != obj) {
            if (!(obj instanceof DataSourcesResult)) {
                return false;
            }
            DataSourcesResult dataSourcesResult = (DataSourcesResult) obj;
            // The status is compared with its own equals, so it must not be null here.
            if (!this.i.equals(dataSourcesResult.i) || !r.a(this.h, dataSourcesResult.h)) {
                return false;
            }
        }
        return true;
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
        helper.a("dataSources", this.h);
        return helper.toString();
    }

    @RecentlyNonNull
    public List<DataSource> w0() {
        return this.h;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.A(parcel, 1, w0(), false);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 2, e0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
