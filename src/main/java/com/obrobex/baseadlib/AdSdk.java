package com.obrobex.baseadlib;

import android.content.Context;

import com.obrobex.admob.AdmobInitializer;

/**
 * Entry of the in-house ad library: the app gives its server, version, publisher and whether ads
 * are allowed at all (not in restricted regions) once at start; when allowed, the AdMob SDK starts
 * initialising right away so the first requests find it ready.
 */
public final class AdSdk {

    /** Settings the app passes to init. */
    public static final class Config {
        public String serverUrl = "";
        public int versionCode;
        public String publisherId = "";
        public boolean enabled = true;
    }

    private static Config config;

    private AdSdk() {
    }

    public static synchronized void init(Context context, Config newConfig) {
        config = newConfig == null ? new Config() : newConfig;
        if (context != null && config.enabled) {
            AdmobInitializer.init(context.getApplicationContext(), false, null);
        }
    }

    /** The settings given to init, or the defaults before it. */
    public static synchronized Config getConfig() {
        return config == null ? new Config() : config;
    }

    /** False before init and where the app turned ads off. */
    public static synchronized boolean isEnabled() {
        return config != null && config.enabled;
    }
}
