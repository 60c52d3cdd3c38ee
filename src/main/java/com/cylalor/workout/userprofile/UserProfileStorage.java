/*
 * Declares the storage contract for profile values: height, gender, a long date and a unit string,
 * each read or written through a supplied Android Context.
 */
package com.cylalor.workout.userprofile;

import android.content.Context;

public interface UserProfileStorage {
    double getHeight(Context context);

    int getGender(Context context);

    void setDate(Context context, long date);

    void setGender(Context context, int gender);

    long getDate(Context context);

    String getUnit(Context context);

    void setUnit(Context context, String unit);
}
