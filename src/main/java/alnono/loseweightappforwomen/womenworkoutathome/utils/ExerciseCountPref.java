/*
 * Keeps one integer, the exercise count, in a shared settings object whose delegate is built in
 * the static block with default 0 and key exercise_count; the getter and setter pass properties[0]
 * to that delegate.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ExerciseCountPref extends com.cylalor.kotpref.d {
    static final KProperty[] properties;
    public static final ExerciseCountPref INSTANCE;
    private static final String prefName;
    private static final ReadWriteProperty exerciseCountDelegate;


    private ExerciseCountPref() {
        super(null, null, 3, null);
    }


    @Override
    public String v() {
        return prefName;
    }

    public final int getExerciseCount() {
        return ((Number) exerciseCountDelegate.getValue(this, properties[0])).intValue();
    }

    public final void setExerciseCount(int value) {
        // The int is boxed before it is handed to the delegate, and the getter unboxes it through
        // Number.
        exerciseCountDelegate.setValue(this, properties[0], Integer.valueOf(value));
    }

    static {
        properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(ExerciseCountPref.class, "exerciseCount", "getExerciseCount()I", 0))};
        // INSTANCE is created before the delegate, which takes it as its first argument.
        INSTANCE = new ExerciseCountPref();
        prefName = "tmp_pref";
        exerciseCountDelegate = com.cylalor.kotpref.d.G(INSTANCE, 0, "exercise_count", false, false, 12, null);
    }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static ExerciseCountPref getInstance() {
        return INSTANCE;
    }
}
