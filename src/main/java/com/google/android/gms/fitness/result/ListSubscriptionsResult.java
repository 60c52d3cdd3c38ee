/*
 * Returns the outcome of listing subscriptions: a Status plus the list of Subscription entries. e0
 * and w0 return the stored values. equals and hashCode compare the status first and then the list,
 * and toString labels them status and subscriptions. writeToParcel writes the list as field 1 and
 * the status as field 2.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Subscription;

import java.util.List;

@Deprecated
public class ListSubscriptionsResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<ListSubscriptionsResult> CREATOR = new h();
    private final Status i;
    private final List<Subscription> h;

    public ListSubscriptionsResult(@RecentlyNonNull List<Subscription> subscriptions, @RecentlyNonNull Status status) {
        // The list is kept as passed, with no read-only wrapper. A caller that still holds it, or
        // anyone using w0, can change the contents this object reports.
        this.h = subscriptions;
        this.i = status;
    }

    @Override // com.google.android.gms.common.api.l
    @RecentlyNonNull
    public Status e0() {
        return this.i;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListSubscriptionsResult)) {
            return false;
        }
        ListSubscriptionsResult listSubscriptionsResult = (ListSubscriptionsResult) obj;
        // The status is compared with its own equals, so this.i must not be null here. The list
        // comparison goes through r.a.
        return this.i.equals(listSubscriptionsResult.i) && r.a(this.h, listSubscriptionsResult.h);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return r.b(this.i, this.h);
    }

    @Override // java.lang.Object
    @RecentlyNonNull
    public String toString() {
        r.a helper = r.c(this);
        helper.a("status", this.i);
        helper.a("subscriptions", this.h);
        return helper.toString();
    }

    @RecentlyNonNull
    public List<Subscription> w0() {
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
