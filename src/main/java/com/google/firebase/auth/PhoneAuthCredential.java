/*
 * Holds a phone sign-in credential in one of several accepted shapes and serializes it as seven
 * numbered parcel fields. The two static factories build the two non-temporary shapes with the
 * auto-retrieval flag set, and D0 can later clear that flag on the same instance. clone and x0
 * copy all seven values into a fresh instance, which passes back through the constructor's shape
 * check.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneAuthCredential extends AuthCredential implements Cloneable {
    @RecentlyNonNull
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new s();
    private String h;
    private String i;
    private boolean j;
    private String k;
    private boolean l;
    private String m;
    private String n;

    PhoneAuthCredential(String temporaryProof, String sessionInfo, boolean temporary,
            String verificationProof, boolean autoRetrieval,
            String enrollmentId, String sessionCode) {
        // The condition accepts four shapes: temporary with a verification proof but no session
        // code; temporary with a session code but no verification proof; both temporary proof and
        // session info non-empty; or both verification proof and enrollment id non-empty. For
        // example, A0("p", "e") meets only the last case, since temporary is false.
        com.google.android.gms.common.internal.t.b((temporary && !TextUtils.isEmpty(verificationProof) && TextUtils.isEmpty(sessionCode))
                        || (temporary && TextUtils.isEmpty(verificationProof) && !TextUtils
                .isEmpty(sessionCode)) || (!TextUtils.isEmpty(temporaryProof) && !TextUtils
                .isEmpty(sessionInfo)) || (!TextUtils.isEmpty(verificationProof) && !TextUtils
                .isEmpty(enrollmentId)),
                "Cannot create PhoneAuthCredential without either verificationProof, "
                        + "sessionInfo, temporary proof, or enrollment ID.");

        this.h = temporaryProof;
        this.i = sessionInfo;
        this.j = temporary;
        this.k = verificationProof;
        this.l = autoRetrieval;
        this.m = enrollmentId;
        this.n = sessionCode;
    }

    @RecentlyNonNull
    public static PhoneAuthCredential A0(@RecentlyNonNull String verificationProof,
            @RecentlyNonNull String enrollmentId) {
        // Meets the verification-proof-plus-enrollment-id case of the constructor check, so both
        // arguments must be non-empty.
        return new PhoneAuthCredential(null, null, false,
                verificationProof, true, enrollmentId, null);
    }

    @RecentlyNonNull
    public static PhoneAuthCredential z0(@RecentlyNonNull String temporaryProof,
            @RecentlyNonNull String sessionInfo) {
        // Meets the temporary-proof-plus-session-info case, with temporary false and every other
        // value null.
        return new PhoneAuthCredential(temporaryProof, sessionInfo,
                false, null, true, null, null);
    }

    @RecentlyNullable
    public String y0() {
        return i;
    }

    @RecentlyNullable
    public final String B0() {
        return h;
    }

    @RecentlyNullable
    public final String C0() {
        return k;
    }

    // The argument is not used; the flag is always cleared.
    @RecentlyNonNull
    public final PhoneAuthCredential D0(boolean disableAutoRetrievalParameter) {
        this.l = false;
        return this;
    }

    public final boolean E0() {
        return this.l;
    }

    @RecentlyNullable
    public final String F0() {
        return this.m;
    }

    @Override
    @RecentlyNonNull
    public final PhoneAuthCredential clone() {
        // The copy is built through the constructor, so it is checked again. The auto-retrieval
        // flag is copied as it is now, so a flag cleared by D0 stays cleared in the clone.
        return new PhoneAuthCredential(this.h, y0(), this.j,
                this.k,
                this.l, this.m, this.n);
    }

    @Override
    public String w0() {
        return "phone";
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // Field ids 1 to 7 follow the constructor order: temporary proof, session info, temporary
        // flag, verification proof, auto-retrieval, enrollment id, session code. Any reader must
        // use the same ids.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, h, false);
        SafeParcelWriter.writeString(parcel, 2, y0(), false);
        SafeParcelWriter.writeBoolean(parcel, 3, j);
        SafeParcelWriter.writeString(parcel, 4, k, false);
        SafeParcelWriter.writeBoolean(parcel, 5, l);
        SafeParcelWriter.writeString(parcel, 6, m, false);
        SafeParcelWriter.writeString(parcel, 7, n, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    @RecentlyNonNull
    public final AuthCredential x0() {
        return clone();
    }
}
