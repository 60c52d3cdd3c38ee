/*
 * Stores login and sync state in a Kotpref preference file. Most values are delegated preferences
 * with fixed keys. syncStatus is kept as JSON under a key for each user, read and written through
 * q() with the Gson set on Kotpref.
 */
package androidx.core.lg

import androidx.core.login.FirebaseHelper as LoginUtils
import androidx.core.login.LoginType
import androidx.core.userdata.sync.SyncStatus
import com.cylalor.kotpref.Kotpref
import com.google.gson.reflect.TypeToken
import com.cylalor.kotpref.d as d_2
import unnamed.JsonProvider

object LoginSp : d_2() {
    private var prefName = "login_sp"

    override fun v(): String = prefName

    /**
     * 登录类型，默认为 Google 登录
     */
    var loginType by stringPref(LoginType.GOOGLE.name, "login_platform_type", true, false)

    /**
     * 最近一次同步完成的时间 ms
     */
    var lastSyncTime by longPref(0L, "last_sync_completed_time", true, false)

    /**
     * 用户头像地址
     */
    var userPhotoUrl by stringPref("", "login_user_photo_url", true, false)

    /**
     * 远端同步的版本号
     */
    var syncGeneration by stringPref("", "sync_remote_generation", p(), false)

    /**
     * 同步状态，按用户分别保存
     */
    var syncStatus: SyncStatus
        get() {
            // The key includes the current user id, so each user keeps a separate status. The
            // setter builds the same key.
            val key = "sync_status_${LoginUtils.getUserId()}"
            // If q() is null or no string is stored, the getter returns a default SyncStatus and
            // never needs Gson.
            return q()?.getString(key, null)?.run {
                val gson = JsonProvider.getGson(Kotpref.INSTANCE)
                    ?: throw IllegalStateException("Gson has not been set to Kotpref")
                gson.fromJson<SyncStatus?>(this, object : TypeToken<SyncStatus>() {}.type)
            } ?: SyncStatus()
        }
        set(value) {
            val key = "sync_status_${LoginUtils.getUserId()}"
            val gson = JsonProvider.getGson(Kotpref.INSTANCE)
                ?: throw IllegalStateException("Gson has not been set to Kotpref")
            val json = gson.toJson(value)
            // commit() writes synchronously. Nothing is written when q() is null.
            q()?.edit()?.putString(key, json)?.let {
                it.commit()
            }
        }
}
