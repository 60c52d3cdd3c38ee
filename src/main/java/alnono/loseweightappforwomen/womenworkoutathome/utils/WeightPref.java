/*
 * Keeps the weight history as one string, default "[]" under key data_weight, in a settings object
 * whose name depends on the stored app version. When the class loads, it first builds its delegate
 * and then checks an older store for a copy of the same key.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import unnamed.ProUtils;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WeightPref extends com.cylalor.kotpref.d {
    static final KProperty[] properties;
    public static final WeightPref INSTANCE;
    private static final String prefName;
    private static final ReadWriteProperty weightDataDelegate;


    private WeightPref() {
        super(null, null, 3, null);
    }

    @Override
    public String v() {
        return prefName;
    }

    public final String getWeightData() {
        return (String) weightDataDelegate.getValue(this, properties[0]);
    }

    public final void setWeightData(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected before the delegate is called.
        weightDataDelegate.setValue(this, properties[0], value);
    }

        static {
            properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(WeightPref.class, "weightData", "getWeightData()Ljava/lang/String;", 0))};
            INSTANCE = new WeightPref();
            String str;
            // Versions 8, 9 and 10 each get their own short name and any other version gets
            // WeightPref; the name is set before the copy step below.
            switch (VersionPref.INSTANCE.getVersion()) {
                case 8:
                    str = "BX";
                    break;
                case 9:
                    str = "dT";
                    break;
                case 10:
                    str = "mT";
                    break;
                default:
                    str = "WeightPref";
                    break;
            }
            prefName = str;
            weightDataDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "data_weight", false, false, 12, null);
            // Moves a value kept in the old preference store into this model once.
            String oldString = ProUtils.getString(INSTANCE.q(), "data_weight", null);
            String newString = INSTANCE.A("data_weight", "");
            // The copy happens only when the older store holds a value and A returns "" for the
            // key; the older entry is then removed, so the next class load finds nothing to copy.
            if (oldString != null && Intrinsics.areEqual(newString, "")) {
                INSTANCE.P("data_weight", oldString, true);
                ProUtils.remove(INSTANCE.q(), "data_weight");
            }
        }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static WeightPref getInstance() {
        return INSTANCE;
    }
}
