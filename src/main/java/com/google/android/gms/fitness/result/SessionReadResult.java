/*
 * Collects the answer to a session read: a Status, a list of Session objects and a list of zzae
 * entries. Only the zzae list is wrapped read-only; the sessions list is stored as given. equals,
 * hashCode and toString take all three fields into account. writeToParcel writes the sessions as
 * field 1, the zzae list as field 2 and the status as field 3.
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
import com.google.android.gms.fitness.data.zzae;

import java.util.Collections;
import java.util.List;

public class SessionReadResult extends AbstractSafeParcelable implements l {

    @RecentlyNonNull
    public static final Parcelable.Creator<SessionReadResult> CREATOR = new i();
    private final List<Session> h;
    /**
     * Has no public getter. It is reached only through equals, hashCode, toString and the parcel
     * write.
     */
    private final List<zzae> i;
    private final Status j;

    public SessionReadResult(@RecentlyNonNull List<Session> sessions, @RecentlyNonNull List<zzae> sessionDataSets, @RecentlyNonNull Status status) {
        // Sessions are stored without wrapping, while sessionDataSets below is wrapped. So only
        // the sessions list can still change, whether through a reference the caller kept or
        // through w0.
        this.h = sessions;
        this.i = Collections.unmodifiableList(sessionDataSets);
        this.j = status;
    }

    @Override // com.google.android.gms.common.api.l
    @RecentlyNonNull
    public Status e0() {
        return this.j;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionReadResult)) {
            return false;
        }
        SessionReadResult sessionReadResult = (SessionReadResult) obj;
        return this.j.equals(sessionReadResult.j) && r.a(this.h, sessionReadResult.h) && r.a(this.i, sessionReadResult.i);
    }

    @Override
    public int hashCode() {
        return r.b(this.j, this.h, this.i);
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        r.a helper = r.c(this);
        helper.a("status", this.j);
        helper.a("sessions", this.h);
        helper.a("sessionDataSets", this.i);
        return helper.toString();
    }

    @RecentlyNonNull
    public List<Session> w0() {
        return this.h;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.A(parcel, 1, w0(), false);
        // Written from the field directly, because no accessor exists for it.
        com.google.android.gms.common.internal.safeparcel.b.A(parcel, 2, this.i, false);
        com.google.android.gms.common.internal.safeparcel.b.v(parcel, 3, e0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, start);
    }
}
