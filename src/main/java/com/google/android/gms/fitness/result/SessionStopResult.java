/*
 * Reports the Status of a session stop request together with a read-only list of Session objects.
 * The list is wrapped at construction and returned by w0. equals, hashCode and toString cover both
 * fields. writeToParcel writes the status under id 2 and the sessions under id 3, so this class
 * never writes an id 1.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Session;

import java.util.Collections;
import java.util.List;

public class SessionStopResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<SessionStopResult> CREATOR = new j();
    private final Status h;
    private final List<Session> i;

    public SessionStopResult(@RecentlyNonNull Status status, @RecentlyNonNull List<Session> sessions) {
        this.h = status;
        // This is a view over the caller's list, not a copy. It blocks changes through w0, but
        // later changes to the original list still show through.
        this.i = Collections.unmodifiableList(sessions);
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
        if (!(obj instanceof SessionStopResult)) {
            return false;
        }
        SessionStopResult sessionStopResult = (SessionStopResult) obj;
        return this.h.equals(sessionStopResult.h) && r.a(this.i, sessionStopResult.i);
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
        helper.a("sessions", this.i);
        return helper.toString();
    }

    @RecentlyNonNull
    public List<Session> w0() {
        return this.i;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        // The status is written before the sessions, matching the constructor's argument order.
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 2, e0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.A(parcel, 3, w0(), false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
