/*
 * Keeps one int counter per package name in the "app_recommend" preference file, using the package
 * name itself as the key.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

import kotlin.jvm.internal.Intrinsics;

public final class AppRecommendPref extends PrefModel {
    public static final AppRecommendPref instance = new AppRecommendPref();
    private static final String prefName = "app_recommend";

    private AppRecommendPref() {
        super(null, null, 3, null);
    }

    public final void incrementCount(String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        // Reads the current count through getCount and stores it plus one, so the first call for a
        // package stores 1.
        PrefModel.putInt(this, pkg, getCount(pkg) + 1, false, 4, null);
    }

    public final int getCount(String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        // A package with no stored key reads as 0.
        return getInt(pkg, 0);
    }

    @Override
    public String getPrefName() {
        return prefName;
    }
}
