/*
 * Carries a requested display name and photo URL, each with a flag that records whether it
 * changed. The photo URL is kept both as the raw string and as a parsed Uri. Only the name, the
 * string and the two flags are written to the parcel; the Uri is not.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class UserProfileChangeRequest extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = new w();
    private String h;
    /**
     * Derived from the photo URL string in the constructor. It is null when that string is null or
     * empty.
     */
    private Uri l;
    private String i;
    private boolean j;
    private boolean k;

    UserProfileChangeRequest(String displayName, String photoUrl, boolean displayNameChanged,
            boolean photoUrlChanged) {
        this.h = displayName;
        this.i = photoUrl;
        this.j = displayNameChanged;
        this.k = photoUrlChanged;
        // TextUtils.isEmpty treats null and "" alike, so both give a null Uri rather than a parsed
        // empty one.
        this.l = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    }

    @RecentlyNullable
    public String w0() {
        return h;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Field ids start at 2, and no field 1 is written.
        SafeParcelWriter.writeString(dest, 2, w0(),
                false);
        SafeParcelWriter.writeString(dest, 3, i, false);
        SafeParcelWriter.writeBoolean(dest, 4, j);
        SafeParcelWriter.writeBoolean(dest, 5, k);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @RecentlyNullable
    public Uri x0() {
        return l;
    }

    public final boolean y0() {
        return this.j;
    }

    public final boolean z0() {
        return this.k;
    }

    @RecentlyNullable
    public final String zza() {
        return this.i;
    }
}
