package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a count for each package name, using the name itself as the key. A missing key reads as 0.
 */
public final class AppRecommendPref extends PrefModel {
    public static final AppRecommendPref instance = new AppRecommendPref();
    private static final String prefName = "app_recommend";

    private AppRecommendPref() {
        super(null, null, 3, null);
    }

    /**
     * Reads and then writes the count, so the first call for a package stores 1.
     */
    public final void incrementCount(String str) {
        Intrinsics.checkNotNullParameter(str, "pkg");
        PrefModel.putInt(this, str, getCount(str) + 1, false, 4, null);
    }

    public final int getCount(String str) {
        Intrinsics.checkNotNullParameter(str, "pkg");
        return getInt(str, 0);
    }

    @Override
    public String getPrefName() {
        return prefName;
    }
}
