/*
 * Gson type token that captures SyncStatus for deserialising stored sync status.
 */
package androidx.core.login;

import androidx.core.userdata.sync.SyncStatus;

import com.google.gson.reflect.TypeToken;

public final class SyncStatusType extends TypeToken<SyncStatus> {

}
