// Stand-in for the Facebook SDK's resume hook, called as ads.get(activity) from LWIndexActivity's
// onResume (com.android.facebook.ads). The Facebook SDK is an outside service and is not served;
// the stand-in only notes the activity that resumed last.
package com.android.facebook;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ads {
    private static WeakReference<Activity> lastResumed;

    private ads() {
    }

    public static void get(Activity activity) {
        lastResumed = new WeakReference<>(activity);
    }
}
