/*
 * Holds an activity and its saved-state bundle, and replays them as onActivityCreated onto
 * whatever lifecycle callbacks a() is given.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ir2 implements zy2 {
    final Activity a;
    final Bundle b;

    ir2(a03 source, Activity activity, Bundle savedState) {
        this.a = activity;
        this.b = savedState;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(this.a, this.b);
    }
}
