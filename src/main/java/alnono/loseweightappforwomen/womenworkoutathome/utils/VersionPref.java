/*
 * Stores one int version under the key "pref_ver" in the file "pref_ver_sp", defaulting to 0 when
 * unset. ExerciseProgressPref and RatePref read this value in their static initialisers to pick
 * their own file names. The version therefore has to be set before either of those classes is
 * first loaded for it to have any effect.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;

public final class VersionPref extends PrefModel {
    static final KProperty[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(VersionPref.class, "version", "getVersion()I", 0))};
    public static final VersionPref INSTANCE = new VersionPref();
    private static final String prefName;
    private static final ReadWriteProperty versionDelegate;

    static {
        prefName = "pref_ver_sp";
        versionDelegate = PrefModel.intPref(INSTANCE, 0, "pref_ver", false, false, 12, null);
    }

    private VersionPref() {
        super(null, null, 3, null);
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public final int getVersion() {
        return ((Number) versionDelegate.getValue(this, properties[0])).intValue();
    }

    @Override
    public String getPrefName() {
        return prefName;
    }

    public final void setVersion(int i) {
        versionDelegate.setValue(this, properties[0], Integer.valueOf(i));
    }
}
