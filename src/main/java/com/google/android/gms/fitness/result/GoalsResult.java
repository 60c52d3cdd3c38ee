/*
 * Holds a Status and a list of Goal objects, and writes them to a parcel with the status as field
 * 1 and the list as field 2. Unlike the other list-carrying results here, it stores the list as
 * given, with no read-only wrapper. It also does not override equals, hashCode or toString, so two
 * instances compare by identity.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Goal;

import java.util.List;

@Deprecated
public class GoalsResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<GoalsResult> CREATOR = new g();
    private final List<Goal> i;
    private final Status h;

    public GoalsResult(@RecentlyNonNull Status status, @RecentlyNonNull List<Goal> goals) {
        this.h = status;
        this.i = goals;
    }

    @Override // com.google.android.gms.common.api.l
    @RecentlyNonNull
    public Status e0() {
        return this.h;
    }

    @RecentlyNonNull
    public List<Goal> w0() {
        return this.i;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 1, e0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.A(parcel, 2, w0(), false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
