/*
 * Holds rating and first-use flags in one preference file whose name is fixed at class load from
 * the VersionPref version. Each flag is a delegate stored under its own key. Each getter and
 * setter hands its delegate the matching entry of the properties array, so the array's order and
 * the delegates must stay aligned.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;

public final class RatePref extends PrefModel {
    /**
     * Index 0 is firstFinishWorkout, 1 limitFreeShowed, 2 faqClicked and 3 firstExercise;
     * limitFreeShowed has a delegate but no getter or setter here.
     */
    static final KProperty[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePref.class, "firstFinishWorkout", "getFirstFinishWorkout()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePref.class, "limitFreeShowed", "getLimitFreeShowed()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePref.class, "faqClicked", "getFaqClicked()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RatePref.class, "firstExercise", "getFirstExercise()Z", 0))};
    public static final RatePref INSTANCE = new RatePref();
    private static final String prefName;
    private static final ReadWriteProperty firstFinishWorkoutDelegate;
    private static final ReadWriteProperty limitFreeShowedDelegate;
    private static final ReadWriteProperty faqClickedDelegate;
    private static final ReadWriteProperty firstExerciseDelegate;

    static {
        // Versions 8, 9 and 10 each get their own file name, and any other value, including the
        // default 0, uses "RatePref". Because the name is fixed when the class loads, a later
        // setVersion does not change it for the running process.
        int i = VersionPref.INSTANCE.getVersion();
        String str = "";
        if (i == 8) {
            str = "pX";
        } else if (i == 9) {
            str = "SS";
        } else if (i == 10) {
            str = "aT";
        } else {
            str = "RatePref";
        }
        prefName = str;
        // firstFinishWorkout starts at 0; RateManager treats 1 as a trigger for the rate dialog
        // and then stores 2.
        firstFinishWorkoutDelegate = PrefModel.intPref(INSTANCE, 0, "first_finish_workout", false, false, 13, null);
        limitFreeShowedDelegate = PrefModel.booleanPref(INSTANCE, false, "limit_free_showed", false, false, 12, null);
        faqClickedDelegate = PrefModel.booleanPref(INSTANCE, false, "faq_clicked", false, false, 12, null);
        // first_exercise defaults to true, whereas both boolean flags above default to false.
        firstExerciseDelegate = PrefModel.booleanPref(INSTANCE, true, "first_exercise", false, false, 12, null);
    }

    private RatePref() {
        super(null, null, 3, null);
    }

    public final boolean getFaqClicked() {
        // Index 2 must match faqClickedDelegate, the same index setFaqClicked uses.
        return ((Boolean) faqClickedDelegate.getValue(this, properties[2])).booleanValue();
    }

    public final boolean getFirstExercise() {
        return ((Boolean) firstExerciseDelegate.getValue(this, properties[3])).booleanValue();
    }

    public final int getFirstFinishWorkout() {
        return ((Number) firstFinishWorkoutDelegate.getValue(this, properties[0])).intValue();
    }

    @Override
    public String getPrefName() {
        return prefName;
    }

    public final void setFaqClicked(boolean clicked) {
        faqClickedDelegate.setValue(this, properties[2], Boolean.valueOf(clicked));
    }

    public final void setFirstExercise(boolean firstExercise) {
        firstExerciseDelegate.setValue(this, properties[3], Boolean.valueOf(firstExercise));
    }

    public final void setFirstFinishWorkout(int firstFinishWorkout) {
        firstFinishWorkoutDelegate.setValue(this, properties[0], Integer.valueOf(firstFinishWorkout));
    }
}
