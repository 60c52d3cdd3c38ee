/*
 * Stores the user's health settings in the preference file named by PREFERENCE_NAME, through
 * PreferenceModel delegates. These cover weight and height units, the last entered height and
 * weight with their timestamps, the JSON weight list, gender, age, birthday, and start and goal
 * weights. Each accessor calls its ReadWriteProperty with INSTANCE and the matching entry of
 * propertyDelegates, so every index must point at the property it serves. Changing either unit
 * runs updateUnitPair so weight and height stay in one measurement system. saveWeightRecord hands
 * weights to HealthDataHelper.saveWeight.
 */
package com.zaldadex.workout.health;

import com.cylalor.kotpref.PreferenceModel;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import unnamed.KProperty;
import unnamed.MutablePropertyReference1Impl;
import unnamed.PropertyReference1Impl;
import unnamed.ReadWriteProperty;
import unnamed.Reflection;

public final class HealthPrefs extends PreferenceModel {

    /**
     * Index order is fixed: 0 weight unit, 1 height unit, 2 height value, 3 weight value, 4 height
     * time, 5 weight time, 6 weights, 7 gender, 8 age, 9 birthday, 10 start weight, 11 goal
     * weight. The getters and setters below use these indexes directly.
     */
    static final KProperty[] propertyDelegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "weightUnitValue", "getWeightUnitValue()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "heightUnitValue", "getHeightUnitValue()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "lastInputHeightValue", "getLastInputHeightValue()F", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "lastInputWeightValue", "getLastInputWeightValue()F", 0)),
            Reflection.property1(new PropertyReference1Impl(HealthPrefs.class, "lastInputHeightTime", "getLastInputHeightTime()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "lastInputWeightTime", "getLastInputWeightTime()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "weights", "getWeights()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "gender", "getGender()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "age", "getAge()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "birthday", "getBirthday()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "weightStart", "getWeightStart()F", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(HealthPrefs.class, "weightGoal", "getWeightGoal()F", 0))
    };
    /**
     * Declared after propertyDelegates but before the Prop fields that pass INSTANCE to the
     * delegate factories. Static fields initialise in text order, so moving it below them would
     * hand those factories null.
     */
    public static final HealthPrefs INSTANCE = new HealthPrefs();

    private static final String PREFERENCE_NAME = "health_sp";
    private static final boolean commitAllByDefault = true;
    /**
     * Defaults to 0 (lbs), which pairs with the height default 3 (ft/in).
     */
    private static final ReadWriteProperty weightUnitValueProp
            = PreferenceModel.intPref(INSTANCE, 0, R.string.key_weight_unit, false, true, 4, null);
    private static final ReadWriteProperty heightUnitValueProp
            = PreferenceModel.intPref(INSTANCE, 3, R.string.key_height_unit, false, true, 4, null);
    private static final ReadWriteProperty lastInputHeightValueProp
            = PreferenceModel.floatPref(INSTANCE, 0.0f, R.string.key_last_input_height, false, true, 5, null);
    /**
     * Keyed by a literal name, unlike the resource-keyed unit preferences.
     */
    private static final ReadWriteProperty lastInputWeightValueProp
            = PreferenceModel.floatPref(INSTANCE, 0.0f, "last_input_weight", false, false, 12, null);
    /**
     * The key is the height preference's key with "__udt" appended, so getContext() is called
     * while the class initialises.
     */
    private static final ReadWriteProperty lastInputHeightTimeProp
            = PreferenceModel.longPref(INSTANCE, 0L, INSTANCE.getContext().getString(R.string.key_last_input_height) + "__udt", false, false, 13, null);
    /**
     * Holds the wall-clock time of the last setLastInputWeight call, which saveWeight compares
     * against.
     */
    private static final ReadWriteProperty lastInputWeightTimeProp
            = PreferenceModel.longPref(INSTANCE, 0L, "weight_last_modified_time", false, false, 13, null);
    /**
     * Defaults to "[]", so an unset list parses as an empty JSON array.
     */
    private static final ReadWriteProperty weightsProp
            = PreferenceModel.stringPref(INSTANCE, "[]", "data_weight", false, false, 8, null);
    private static final ReadWriteProperty genderProp
            = PreferenceModel.intPref(INSTANCE, 1, R.string.key_user_gender, false, true, 4, null);
    private static final ReadWriteProperty ageProp
            = PreferenceModel.intPref(INSTANCE, 0, R.string.key_user_age, false, true, 5, null);
    private static final ReadWriteProperty birthdayProp
            = PreferenceModel.longPref(INSTANCE, 0L, R.string.key_user_birthday, false, true, 4, null);
    private static final ReadWriteProperty weightStartProp
            = PreferenceModel.floatPref(INSTANCE, 0.0f, R.string.key_weight_start, false, true, 4, null);
    private static final ReadWriteProperty weightGoalProp
            = PreferenceModel.floatPref(INSTANCE, 0.0f, R.string.key_weight_goal, false, true, 4, null);


    private HealthPrefs() {
        super(null, null, 3, null);
    }

    public static final int getHeightUnit() {
        return INSTANCE.getHeightUnitValue2();
    }

    private int getHeightUnitValue2() {
        return ((Number) heightUnitValueProp.getValue(this, propertyDelegates[1])).intValue();
    }

    public static final float getLastInputHeight() {
        return INSTANCE.getLastInputHeightValue2();
    }

    public static final long getLastInputHeightTime2() {
        // Read-only here: its delegate entry is a non-mutable property reference, and this class
        // defines no setter for it.
        return ((Number) lastInputHeightTimeProp.getValue(INSTANCE, propertyDelegates[4])).longValue();
    }

    private float getLastInputHeightValue2() {
        return ((Number) lastInputHeightValueProp.getValue(this, propertyDelegates[2])).floatValue();
    }

    public static final float getLastInputWeight() {
        return getLastInputWeightValue2();
    }

    public static final long getLastInputWeightTime2() {
        return ((Number) lastInputWeightTimeProp.getValue(INSTANCE, propertyDelegates[5])).longValue();
    }

    private static float getLastInputWeightValue2() {
        return ((Number) lastInputWeightValueProp.getValue(INSTANCE, propertyDelegates[3])).floatValue();
    }

    public static final float getLastWeight() {
        return getLastInputWeight();
    }

    public static final float getWeightGoal2() {
        return ((Number) weightGoalProp.getValue(INSTANCE, propertyDelegates[11])).floatValue();
    }

    public static final float getWeightStart2() {
        return ((Number) weightStartProp.getValue(INSTANCE, propertyDelegates[10])).floatValue();
    }

    public static final int getWeightUnit() {
        return INSTANCE.getWeightUnitValue2();
    }

    private int getWeightUnitValue2() {
        return ((Number) weightUnitValueProp.getValue(this, propertyDelegates[0])).intValue();
    }

    public static final String getWeights2() {
        return (String) weightsProp.getValue(INSTANCE, propertyDelegates[6]);
    }


    public static final void setLastInputHeightDouble(double value) {
        HealthPrefs.setLastInputHeight((float) value);
    }

    /**
     * After writing the height unit, updateUnitPair(false) moves the weight unit to the matching
     * system.
     */
    public static final void setHeightUnit(int value) {
        INSTANCE.setHeightUnitValue(value);
        INSTANCE.updateUnitPair(false);
    }

    private void setHeightUnitValue(int value) {
        heightUnitValueProp.setValue(this, propertyDelegates[1], value);
    }

    public static final void setLastInputHeight(float value) {
        INSTANCE.setLastInputHeightValue(value);
    }

    private void setLastInputHeightValue(float value) {
        lastInputHeightValueProp.setValue(this, propertyDelegates[2], value);
    }

    public static final void setLastInputWeight(float value) {
        // Also stamps the current time, so saveWeight only replaces this value for later
        // modifications.
        setLastInputWeightValue(value);
        setLastInputWeightTime(System.currentTimeMillis());
    }

    public static final void setLastInputWeightTime(long value) {
        lastInputWeightTimeProp.setValue(INSTANCE, propertyDelegates[5], value);
    }

    private static void setLastInputWeightValue(float value) {
        lastInputWeightValueProp.setValue(INSTANCE, propertyDelegates[3], value);
    }


    /**
     * Files the weight under local midnight of date, computed the same way as
     * HealthDataHelper.startOfDay, and passes the exact date as modifyTime.
     */
    public static final void saveWeightRecord(double weight, long date) {
        // Normalize date to start of day
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startOfDay = calendar.getTimeInMillis();

        // The weight is stored as given, and the list holds lbs.
        HealthDataHelper.INSTANCE.saveWeight(startOfDay, weight, date);
    }

    public static final void setWeightGoal(float value) {
        weightGoalProp.setValue(INSTANCE, propertyDelegates[11], value);
    }

    public static final void setWeightStart(float value) {
        weightStartProp.setValue(INSTANCE, propertyDelegates[10], value);
    }

    /**
     * After writing the weight unit, updateUnitPair(true) moves the height unit to match.
     */
    public static final void setWeightUnit(int value) {
        INSTANCE.setWeightUnitValue(value);
        INSTANCE.updateUnitPair(true);
    }

    private void setWeightUnitValue(int value) {
        weightUnitValueProp.setValue(this, propertyDelegates[0], value);
    }

    public static final void setWeights(String value) {
        // A null value fails here before anything is written.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        weightsProp.setValue(INSTANCE, propertyDelegates[6], value);
    }

    /**
     * Keeps weight and height units in the same system (kg with cm, lbs with ft/in),
     * following the unit that was just changed.
     */
    public final void updateUnitPair(boolean fromWeight) {
        // Units pair as weight 1 (kg) with height 0 (cm), and weight 0 (lbs) with height 3
        // (ft/in).
        int weightUnit = getWeightUnitValue2();
        int heightUnit = getHeightUnitValue2();
        // Example: weight set to 1 while height is 3 makes height 0. Codes outside these pairs
        // match neither branch and are left as they are.
        if (fromWeight) {
            if (weightUnit == 1 && heightUnit != 0) {
                setHeightUnitValue(0);
                setWeightUnitValue(1);
            }
            if (weightUnit == 0 && heightUnit != 3) {
                setHeightUnitValue(3);
                setWeightUnitValue(0);
            }
        } else {
            // The height-driven case mirrors the weight case: height 0 forces weight 1, and height
            // 3 forces weight 0.
            if (heightUnit == 0 && weightUnit != 1) {
                setHeightUnitValue(0);
                setWeightUnitValue(1);
            }
            if (heightUnit == 3 && weightUnit != 0) {
                setHeightUnitValue(3);
                setWeightUnitValue(0);
            }
        }
    }

    @Override
    public boolean commitAllPropertiesByDefault() {
        return commitAllByDefault;
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }

}
