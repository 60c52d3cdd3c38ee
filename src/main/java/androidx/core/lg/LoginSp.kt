package androidx.core.lg

import androidx.core.lg.sync.SyncStatus
import com.google.gson.reflect.TypeToken
import e.j.d.d_2

object LoginSp : d_2() {
    private var prefName = "login_sp"

    override fun o(): String = prefName

    /**
     * 登录类型，默认为 Google 登录
     */
    var loginType by I(LoginType.GOOGLE.name, "login_platform_type", commit = true)

    /**
     * 最近一次同步完成的时间 ms
     */
    var lastSyncTime by y(0L, "last_sync_completed_time", commit = true)

    /**
     * 用户头像地址
     */
    var userPhotoUrl by I(key = "login_user_photo_url", commit = true)

    /**
     * 远端同步的版本号
     */
    var syncGeneration by I(key = "sync_remote_generation")

    /**
     * 同步状态，按用户分别保存
     */
    var syncStatus: SyncStatus
        get() {
            // The key includes the current uid, so each user keeps a separate status; a missing
            // value yields a fresh SyncStatus.
            val key = "sync_status_${LoginUtils.getUid()}"
            return p()?.getString(key, null)?.run {
                val gson = com.cylalor.kotpref.gsonpref.c_2.a(e.j.d.c_2.a)
                    ?: throw IllegalStateException("Gson has not been set to Kotpref")
                // Gson must be set in Kotpref first, otherwise reading a stored value throws
                // IllegalStateException.
                gson.fromJson<SyncStatus?>(this, object : TypeToken<SyncStatus>() {}.type)
            } ?: SyncStatus()
        }
        set(value) {
            // The write uses the same per-uid key as the read, so a uid change makes earlier data
            // unreachable here.
            val key = "sync_status_${LoginUtils.getUid()}"
            h()
            val gson = com.cylalor.kotpref.gsonpref.c_2.a(e.j.d.c_2.a)
                ?: throw IllegalStateException("Gson has not been set to Kotpref")
            val json = gson.toJson(value)
            p()?.edit()?.putString(key, json)?.let {
                e.j.d.h_2.a(it, true)
            }
        }
}
