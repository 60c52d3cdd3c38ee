/*
 * Keeps a single shared AlarmPref object with seven values, six longs and one int, each read and
 * written through its own static ReadWriteProperty. All seven properties are built once in the
 * static initializer from INSTANCE and a snake_case string. Every getter and setter hands its
 * delegate the KProperty at a fixed index of delegatedProperties. The array order, those index
 * literals and each entry's descriptor must therefore stay in step. Reads cast the returned Object
 * to Number and narrow it, and writes autobox the primitive argument.
 */
package com.zaldadex.workout.waterplan.data;

import com.cylalor.kotpref.d;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AlarmPref extends d {
   static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "targetAlarmDrink", "getTargetAlarmDrink()J", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "installAlarmDrink", "getInstallAlarmDrink()J", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "triggeredAlarmDrink", "getTriggeredAlarmDrink()J", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "alertShowTime", "getAlertShowTime()J", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "alertShowCount", "getAlertShowCount()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "targetNotificationTime", "getTargetNotificationTime()J", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(AlarmPref.class, "targetAlertTime", "getTargetAlertTime()J", 0))};
   /**
    * Static fields initialize in textual order, so INSTANCE is built here, after
    * delegatedProperties and before the static block that passes it to every d call.
    */
   public static final AlarmPref INSTANCE = new AlarmPref();
   private static final String prefName = "alarm_pref";
   private static final ReadWriteProperty targetAlarmDrinkProp;
   private static final ReadWriteProperty installAlarmDrinkProp;
   private static final ReadWriteProperty triggeredAlarmDrinkProp;
   private static final ReadWriteProperty alertShowTimeProp;
   private static final ReadWriteProperty alertShowCountProp;
   private static final ReadWriteProperty targetNotificationTimeProp;
   private static final ReadWriteProperty targetAlertTimeProp;

   static {
      // Every call in this block receives INSTANCE, so the block must stay below the INSTANCE
      // line. Moving it above would hand each call null.
      targetAlarmDrinkProp = d.K(INSTANCE, 0L, "target_alarm_drink", false, false, 12, null);
      installAlarmDrinkProp = d.K(INSTANCE, 0L, "install_alarm_drink", false, false, 12, null);
      triggeredAlarmDrinkProp = d.K(INSTANCE, 0L, "triggered_alarm_drink", false, false, 12, null);
      alertShowTimeProp = d.K(INSTANCE, 0L, "alert_show_time", false, false, 12, null);
      // This is the only int entry in the class, so it goes through d.G rather than d.K, and its
      // getter narrows with intValue instead of longValue.
      alertShowCountProp = d.G(INSTANCE, 0, "alert_show_count", false, false, 12, null);
      targetNotificationTimeProp = d.K(INSTANCE, 0L, "target_notification_time", false, false, 12, null);
      targetAlertTimeProp = d.K(INSTANCE, 0L, "target_alert_time", false, false, 12, null);
   }

   private AlarmPref() {
      // The constructor is private, so INSTANCE stays the only AlarmPref.
      super(null, null, 3, null);
   }

   public final int getAlertShowCount() {
      // The result is cast to Number rather than Integer, so any numeric box narrows through
      // intValue. A non-numeric object throws ClassCastException, and a null throws
      // NullPointerException at intValue.
      return ((Number) alertShowCountProp.getValue(this, delegatedProperties[4])).intValue();
   }

   public final long getAlertShowTime() {
      return ((Number) alertShowTimeProp.getValue(this, delegatedProperties[3])).longValue();
   }

   public final long getInstallAlarmDrink() {
      return ((Number) installAlarmDrinkProp.getValue(this, delegatedProperties[1])).longValue();
   }

   public final long getTargetAlarmDrink() {
      return ((Number) targetAlarmDrinkProp.getValue(this, delegatedProperties[0])).longValue();
   }

   public final long getTargetAlertTime() {
      return ((Number) targetAlertTimeProp.getValue(this, delegatedProperties[6])).longValue();
   }

   public final long getTargetNotificationTime() {
      return ((Number) targetNotificationTimeProp.getValue(this, delegatedProperties[5])).longValue();
   }

   public final long getTriggeredAlarmDrink() {
      return ((Number) triggeredAlarmDrinkProp.getValue(this, delegatedProperties[2])).longValue();
   }

   public final void setAlertShowCount(int value) {
      // The int is autoboxed to Integer before setValue. Index 4 here must stay the same index
      // getAlertShowCount reads with.
      alertShowCountProp.setValue(this, delegatedProperties[4], value);
   }

   public final void setAlertShowTime(long value) {
      alertShowTimeProp.setValue(this, delegatedProperties[3], value);
   }

   public final void setInstallAlarmDrink(long value) {
      installAlarmDrinkProp.setValue(this, delegatedProperties[1], value);
   }

   public final void setTargetAlarmDrink(long value) {
      // This setter pairs with getTargetAlarmDrink: both use targetAlarmDrinkProp and index 0, and
      // changing one without the other splits them apart.
      targetAlarmDrinkProp.setValue(this, delegatedProperties[0], value);
   }

   public final void setTargetAlertTime(long value) {
      targetAlertTimeProp.setValue(this, delegatedProperties[6], value);
   }

   public final void setTargetNotificationTime(long value) {
      targetNotificationTimeProp.setValue(this, delegatedProperties[5], value);
   }

   public final void setTriggeredAlarmDrink(long value) {
      triggeredAlarmDrinkProp.setValue(this, delegatedProperties[2], value);
   }

   @Override
   public String v() {
      return prefName;
   }
}
