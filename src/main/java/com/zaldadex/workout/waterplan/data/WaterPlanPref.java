/*
 * Keeps a single shared WaterPlanPref object holding twelve values: nine ints, two booleans and
 * one long. Each value is reached through its own static ReadWriteProperty built in the static
 * initializer. Getters cast the delegate's Object to Number or Boolean and unbox it, and setters
 * autobox their argument and hand it to setValue. Each accessor names its KProperty by a
 * hard-coded index into delegatedProperties, so the array order, the index literals and the
 * descriptors (I, Z, J) must all agree. getInstance returns the same INSTANCE object through a
 * static method.
 */
package com.zaldadex.workout.waterplan.data;

import com.cylalor.kotpref.d;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class WaterPlanPref extends d {
   /**
    * Indexes run in list order, from 0 for capacityUnit to 11 for drinkTime. The accessors below
    * are sorted differently from the array (getCupIndex uses 10, getDrinkTargetIndex uses 1), so
    * each literal has to be checked against this list rather than against its neighbours.
    */
   static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "capacityUnit", "getCapacityUnit()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "drinkTargetIndex", "getDrinkTargetIndex()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "reminderStartHour", "getReminderStartHour()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "reminderStartMinute", "getReminderStartMinute()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "reminderEndHour", "getReminderEndHour()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "reminderEndMinute", "getReminderEndMinute()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "reminderInterval", "getReminderInterval()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "moduleEnable", "getModuleEnable()Z", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "reminderMode", "getReminderMode()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "furtherReminder", "getFurtherReminder()Z", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "cupIndex", "getCupIndex()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(WaterPlanPref.class, "drinkTime", "getDrinkTime()J", 0))};
   /**
    * This line runs before the static block by textual order, so every d call there receives a
    * non-null INSTANCE.
    */
   public static final WaterPlanPref INSTANCE = new WaterPlanPref();
   private static final String prefName = "water_plan_pref";
   private static final ReadWriteProperty capacityUnitProp;
   private static final ReadWriteProperty drinkTargetIndexProp;
   private static final ReadWriteProperty reminderStartHourProp;
   private static final ReadWriteProperty reminderStartMinuteProp;
   private static final ReadWriteProperty reminderEndHourProp;
   private static final ReadWriteProperty reminderEndMinuteProp;
   private static final ReadWriteProperty reminderIntervalProp;
   private static final ReadWriteProperty moduleEnableProp;
   private static final ReadWriteProperty reminderModeProp;
   private static final ReadWriteProperty furtherReminderProp;
   private static final ReadWriteProperty cupIndexProp;
   private static final ReadWriteProperty drinkTimeProp;

   static {
      capacityUnitProp = d.G(INSTANCE, 0, "capacity_unit", false, false, 12, null);
      // The string here is not derived from the field name: it is target_index, not
      // drink_target_index. The same holds for start_hour, start_minute, end_hour and end_minute
      // below. Renaming a field therefore leaves its string unchanged, and editing a string does
      // not touch the field.
      drinkTargetIndexProp = d.G(INSTANCE, 4, "target_index", false, false, 12, null);
      reminderStartHourProp = d.G(INSTANCE, 8, "start_hour", false, false, 12, null);
      reminderStartMinuteProp = d.G(INSTANCE, 0, "start_minute", false, false, 12, null);
      reminderEndHourProp = d.G(INSTANCE, 22, "end_hour", false, false, 12, null);
      reminderEndMinuteProp = d.G(INSTANCE, 0, "end_minute", false, false, 12, null);
      reminderIntervalProp = d.G(INSTANCE, 3600000, "reminder_interval", false, false, 12, null);
      // This is the only call in the block whose fifth and sixth arguments are true and 4 rather
      // than false and 12. Keep them as they are if this entry is copied or rewritten, because the
      // furtherReminder call to the same d.g differs exactly there.
      moduleEnableProp = d.g(INSTANCE, false, "module_enable", false, true, 4, null);
      reminderModeProp = d.G(INSTANCE, 2, "reminder_mode", false, false, 12, null);
      furtherReminderProp = d.g(INSTANCE, false, "further_reminder", false, false, 12, null);
      cupIndexProp = d.G(INSTANCE, 4, "cup_index", false, false, 12, null);
      drinkTimeProp = d.K(INSTANCE, 0L, "drink_time", false, false, 12, null);
   }

   private WaterPlanPref() {
      super(null, null, 3, null);
   }

   public final int getCapacityUnit() {
      return ((Number) capacityUnitProp.getValue(this, delegatedProperties[0])).intValue();
   }

   public final int getCupIndex() {
      return ((Number) cupIndexProp.getValue(this, delegatedProperties[10])).intValue();
   }

   public final int getDrinkTargetIndex() {
      return ((Number) drinkTargetIndexProp.getValue(this, delegatedProperties[1])).intValue();
   }

   public final long getDrinkTime() {
      return ((Number) drinkTimeProp.getValue(this, delegatedProperties[11])).longValue();
   }

   public final boolean getFurtherReminder() {
      // The Object is cast to Boolean and auto-unboxed, so a null from the delegate throws
      // NullPointerException here rather than reading as false.
      return (Boolean) furtherReminderProp.getValue(this, delegatedProperties[9]);
   }

   public final boolean getModuleEnable() {
      return (Boolean) moduleEnableProp.getValue(this, delegatedProperties[7]);
   }

   public final int getReminderEndHour() {
      return ((Number) reminderEndHourProp.getValue(this, delegatedProperties[4])).intValue();
   }

   public final int getReminderEndMinute() {
      return ((Number) reminderEndMinuteProp.getValue(this, delegatedProperties[5])).intValue();
   }

   public final int getReminderInterval() {
      // This getter reads with index 6, the seventh entry. The four start and end hour and minute
      // getters use indexes 2 to 5.
      return ((Number) reminderIntervalProp.getValue(this, delegatedProperties[6])).intValue();
   }

   public final int getReminderMode() {
      return ((Number) reminderModeProp.getValue(this, delegatedProperties[8])).intValue();
   }

   public final int getReminderStartHour() {
      return ((Number) reminderStartHourProp.getValue(this, delegatedProperties[2])).intValue();
   }

   public final int getReminderStartMinute() {
      return ((Number) reminderStartMinuteProp.getValue(this, delegatedProperties[3])).intValue();
   }

   public final void setCapacityUnit(int value) {
      capacityUnitProp.setValue(this, delegatedProperties[0], value);
   }

   public final void setDrinkTargetIndex(int value) {
      drinkTargetIndexProp.setValue(this, delegatedProperties[1], value);
   }

   public final void setDrinkTime(long value) {
      drinkTimeProp.setValue(this, delegatedProperties[11], value);
   }

   public final void setFurtherReminder(boolean value) {
      furtherReminderProp.setValue(this, delegatedProperties[9], value);
   }

   public final void setModuleEnable(boolean value) {
      // The setter uses index 7, matching getModuleEnable. The boolean is boxed to Boolean before
      // setValue.
      moduleEnableProp.setValue(this, delegatedProperties[7], value);
   }

   public final void setReminderEndHour(int value) {
      reminderEndHourProp.setValue(this, delegatedProperties[4], value);
   }

   public final void setReminderEndMinute(int value) {
      reminderEndMinuteProp.setValue(this, delegatedProperties[5], value);
   }

   public final void setReminderInterval(int value) {
      // The value is an int, so anything handed in is already limited to the int range and is read
      // back through intValue.
      reminderIntervalProp.setValue(this, delegatedProperties[6], value);
   }

   public final void setReminderMode(int value) {
      reminderModeProp.setValue(this, delegatedProperties[8], value);
   }

   public final void setReminderStartHour(int value) {
      reminderStartHourProp.setValue(this, delegatedProperties[2], value);
   }

   public final void setReminderStartMinute(int value) {
      reminderStartMinuteProp.setValue(this, delegatedProperties[3], value);
   }

   @Override
   public String v() {
      return prefName;
   }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static WaterPlanPref getInstance() {
        return INSTANCE;
    }
}
