package com.cylalor.explore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.ExploreCallback;

/**
 * Reads the explore data once, off the main thread, so the first explore screen finds them ready;
 * the callback hears the start at once and the result on the main thread.
 */
public final class ExploreLoader {

    private ExploreLoader() {
    }

    public static void load(Context context, final ExploreCallback callback) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (callback != null) {
            callback.onExploreStart();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = ExploreData.isAvailable(appContext);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onExploreResult(success);
                        }
                    }
                });
            }
        }).start();
    }
}
