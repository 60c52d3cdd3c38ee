package com.cylalor.kotpref;

import android.content.Context;

/**
 * Holds the application context that every preference model reads its files through. It is set
 * by KotprefInitProvider when the app process starts (or by init); without it the running
 * application is used.
 */
public final class Kotpref {
    public static final Kotpref INSTANCE = new Kotpref();

    private static Context context;

    private Kotpref() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context requireContext() {
        if (context != null) {
            return context;
        }
        // Hosts that start no content providers: the running application.
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("Kotpref has not been initialized");
    }
}
