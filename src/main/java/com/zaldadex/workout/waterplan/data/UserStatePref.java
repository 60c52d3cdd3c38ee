/*
 * Keeps a single shared UserStatePref object with two int values and one long, each reached
 * through a static ReadWriteProperty built in the static initializer from INSTANCE. Every accessor
 * passes its delegate the KProperty at a hard-coded index of delegatedProperties, so that array's
 * order must keep matching the index literals below.
 */
package com.zaldadex.workout.waterplan.data;

import com.cylalor.kotpref.d;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class UserStatePref extends d {
   static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserStatePref.class, "appVersion", "getAppVersion()I", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserStatePref.class, "installTime", "getInstallTime()J", 0)),
         Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserStatePref.class, "installVersion", "getInstallVersion()I", 0))};
   public static final UserStatePref INSTANCE = new UserStatePref();
   private static final String prefName = "user_state_pref";
   private static final ReadWriteProperty appVersionProp;
   private static final ReadWriteProperty installTimeProp;
   private static final ReadWriteProperty installVersionProp;

   static {
      // This is the only entry in this class passed -1 rather than 0 as its second argument.
      appVersionProp = d.G(INSTANCE, -1, "app_version", false, false, 12, null);
      installTimeProp = d.K(INSTANCE, 0L, "install_time", false, false, 12, null);
      installVersionProp = d.G(INSTANCE, 0, "install_version", false, false, 12, null);
   }

   private UserStatePref() {
      super(null, null, 3, null);
   }

   public final int getAppVersion() {
      // Index 0 is appVersion, the first entry of delegatedProperties. The cast to Number throws
      // ClassCastException if the delegate returns a non-numeric object, and a null fails at
      // intValue.
      return ((Number) appVersionProp.getValue(this, delegatedProperties[0])).intValue();
   }

   public final long getInstallTime() {
      return ((Number) installTimeProp.getValue(this, delegatedProperties[1])).longValue();
   }

   public final int getInstallVersion() {
      return ((Number) installVersionProp.getValue(this, delegatedProperties[2])).intValue();
   }

   public final void setAppVersion(int value) {
      appVersionProp.setValue(this, delegatedProperties[0], value);
   }

   public final void setInstallTime(long value) {
      installTimeProp.setValue(this, delegatedProperties[1], value);
   }

   public final void setInstallVersion(int value) {
      // The setter uses index 2, the same as getInstallVersion. The int is boxed to Integer before
      // reaching setValue.
      installVersionProp.setValue(this, delegatedProperties[2], value);
   }

   @Override
   public String v() {
      return prefName;
   }
}
