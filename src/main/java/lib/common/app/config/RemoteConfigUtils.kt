package lib.common.app.config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads Remote Config values, with the caller's default for a missing or empty one. */
object RemoteConfigUtils {
    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String?): String? {
        return try {
            val value = FirebaseRemoteConfig.getInstance().getString(key)
            if (value.isEmpty()) defaultValue else value
        } catch (e: Throwable) {
            defaultValue
        }
    }
}
