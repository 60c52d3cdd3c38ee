/*
 * Keeps login and sync bookkeeping in shared preferences: the sync generation, user photo URL,
 * login type and last sync time go through property delegates, and a per-user SyncStatus is stored
 * as JSON. Each typed accessor passes its delegate the matching entry of the properties array, so
 * the array order and the indices used by getters and setters must stay aligned. SyncStatus skips
 * the delegates and reads and writes the preferences directly, using the Gson instance obtained
 * through JsonProvider.
 */
package androidx.core.login;

import android.content.SharedPreferences;

import androidx.core.userdata.sync.SyncStatus;

import com.cylalor.kotpref.Kotpref;
import com.cylalor.kotpref.d;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import unnamed.JsonProvider;

public final class SyncStore extends d {

  private static String prefName;

  private final ReadWriteProperty userPhotoUrlDelegate;

  /**
   * Index 0 is syncGeneration, 1 userPhotoUrl, 2 loginType, 3 lastSyncTime; filled by the static
   * block.
   */
  static final KProperty[] properties;
  private final ReadWriteProperty loginTypeDelegate;

  public final String getLoginType() {
    return (String) loginTypeDelegate.getValue(this, properties[2]);
  }

  public final String getSyncGeneration() {
    return (String) syncGenerationDelegate.getValue(this, properties[0]);
  }

  /**
   * Returns the "login_sp" name assigned in the constructor.
   */
  @Override public String v() {
    return prefName;
  }

  private final ReadWriteProperty lastSyncTimeDelegate;

  private final ReadWriteProperty syncGenerationDelegate;

  /**
   * Static initialisers run in textual order, so this instance is built before the static block
   * assigns properties, and the constructor must not read properties.
   */
  public static final SyncStore instance = new SyncStore();

  /**
   * Reads JSON under a per-user key, e.g. uid "abc" gives "sync_status_abc"; a missing preference,
   * a missing key or a null parse yields a new default SyncStatus. Gson is needed only when stored
   * JSON exists, and without it the call throws IllegalStateException.
   */
  public final SyncStatus getSyncStatus() {
    String key = "sync_status_" + FirebaseHelper.getUserId();
    SharedPreferences sharedPreferences = getKotprefPreference();
    SyncStatus syncStatus = null;
    if (sharedPreferences != null) {
      String json = sharedPreferences.getString(key, null);
      if (json != null) {
        Intrinsics.checkExpressionValueIsNotNull(json, "json");
        Gson converter = JsonProvider.getGson(Kotpref.INSTANCE);
        if (converter == null) {
          throw new IllegalStateException("Gson has not been set to Kotpref");
        }
        Object object = converter.fromJson(json, new SyncStatusType().getType());
        if (object != null) {
          syncStatus = (SyncStatus) object;
        }
      }
    }
    if (syncStatus == null) {
      syncStatus = new SyncStatus(0, 0L, 3, null);
    }
    return syncStatus;
  }

  public final String getUserPhotoUrl() {
    return (String) userPhotoUrlDelegate.getValue(this, properties[1]);
  }

  public final void setLastSyncTime(long value) {
    // Index 3 matches lastSyncTime in the properties array.
    lastSyncTimeDelegate.setValue(this, properties[3], Long.valueOf(value));
  }

  public final void setLoginType(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    loginTypeDelegate.setValue(this, properties[2], value);
  }

  public final void setSyncGeneration(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    syncGenerationDelegate.setValue(this, properties[0], value);
  }

  /**
   * Serialises under the same per-user key as getSyncStatus and writes synchronously with commit;
   * unlike the getter, it throws IllegalStateException whenever no Gson is configured, before
   * touching preferences.
   */
  public final void setSyncStatus(SyncStatus value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    String key = "sync_status_" + FirebaseHelper.getUserId();
    Gson converter = JsonProvider.getGson(Kotpref.INSTANCE);
    if (converter == null) {
      throw new IllegalStateException("Gson has not been set to Kotpref");
    }
    String json = converter.toJson(value);
    SharedPreferences sharedPreferences = getKotprefPreference();
    if (sharedPreferences != null) {
      SharedPreferences.Editor edit = sharedPreferences.edit();
      if (edit != null) {
        SharedPreferences.Editor putString = edit.putString(key, json);
        if (putString != null) {
          putString.commit();
        }
      }
    }
  }

  public final void setUserPhotoUrl(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    userPhotoUrlDelegate.setValue(this, properties[1], value);
  }

  /**
   * Defaults: sync generation "" under "sync_remote_generation", photo URL "", login type "GOOGLE"
   * (the enum name) and last sync time 0.
   */
  private SyncStore() {
    super(null, null, 3, null);
    prefName = "login_sp";
    syncGenerationDelegate = stringPref("", "sync_remote_generation", p(), false);
    userPhotoUrlDelegate = stringPref("", "login_user_photo_url", true, false);
    loginTypeDelegate = stringPref(LoginType.GOOGLE.name(), "login_platform_type", true, false);
    lastSyncTimeDelegate = longPref(0L, "last_sync_completed_time", true, false);
  }

  static {
    properties = new KProperty[] { 
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyncStore.class), "syncGeneration", "getSyncGeneration()Ljava/lang/String;")), 
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyncStore.class), "userPhotoUrl", "getUserPhotoUrl()Ljava/lang/String;")), 
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyncStore.class), "loginType", "getLoginType()Ljava/lang/String;")), 
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyncStore.class), "lastSyncTime", "getLastSyncTime()J"))
    };
  }

}
