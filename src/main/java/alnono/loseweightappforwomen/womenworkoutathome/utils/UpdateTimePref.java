/*
 * Records, per string key, the wall-clock millisecond time something was last updated, in a
 * settings object whose name is picked from the stored app version.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateTimePref extends com.cylalor.kotpref.d {
    public static final UpdateTimePref INSTANCE;
    private static final String prefName;

    private UpdateTimePref() {
        super(null, null, 3, null);
    }


    @Override
    public String v() {
        return prefName;
    }

    public final long getUpdateTime(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return y(key, 0L);
    }

    public final void markUpdated(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The value stored under the key is System.currentTimeMillis() at the moment of the call.
        com.cylalor.kotpref.d.O(this, key, System.currentTimeMillis(), false, 4, null);
    }

    static {
        INSTANCE = new UpdateTimePref();
        String str;
        // Versions 8, 9 and 10 each pick their own short name; any other version gets
        // UpdateTimeSP. INSTANCE is created before this name is set.
        switch (VersionPref.INSTANCE.getVersion()) {
            case 8:
                str = "AX";
                break;
            case 9:
                str = "cT";
                break;
            case 10:
                str = "lT";
                break;
            default:
                str = "UpdateTimeSP";
                break;
        }
        prefName = str;
    }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static UpdateTimePref getInstance() {
        return INSTANCE;
    }
}
