/*
 * The count is an int preference whose delegate the static block creates once, on the single
 * instance. getCount and setCount hand that delegate the matching property reference. getPrefName
 * names the preference file "AppCounter".
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Counts finished workouts for the result screen, stored under "app_count". The result screen
 * stops raising it at 2.
 */
public final class AppCounter extends PrefModel {
    /**
     * The reference for count, passed to the delegate on each read and write.
     */
    static final KProperty[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppCounter.class, "count", "getCount()I", 0))};
    public static final AppCounter INSTANCE = new AppCounter();
    private static final ReadWriteProperty countDelegate;

    static {
        // Default 0, so the count reads 0 until setCount first stores a value.
        countDelegate = PrefModel.intPref(INSTANCE, 0, "app_count", false, false, 13, null);
    }

    private AppCounter() {
        super(null, null, 3, null);
    }

    public static AppCounter getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPrefName() {
        return "AppCounter";
    }

    public final int getCount() {
        return ((Number) countDelegate.getValue(this, properties[0])).intValue();
    }

    public final void setCount(int i) {
        countDelegate.setValue(this, properties[0], Integer.valueOf(i));
    }
}
