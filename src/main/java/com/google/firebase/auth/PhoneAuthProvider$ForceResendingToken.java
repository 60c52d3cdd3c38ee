/*
 * A parcelable marker with no fields of its own. w0 returns a new empty instance, and
 * writeToParcel emits only an object header, so every serialized token has the same empty body.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneAuthProvider$ForceResendingToken extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<PhoneAuthProvider$ForceResendingToken> CREATOR = new z();

    PhoneAuthProvider$ForceResendingToken() {
    }

    @RecentlyNonNull
    public static PhoneAuthProvider$ForceResendingToken w0() {
        return new PhoneAuthProvider$ForceResendingToken();
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        // Opening and then closing the header with nothing between writes an object whose body
        // holds no fields.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
