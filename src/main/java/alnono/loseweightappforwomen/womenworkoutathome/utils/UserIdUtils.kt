package alnono.loseweightappforwomen.womenworkoutathome.utils

import lib.base.core.util.startup.AppInitializer
import lib.workout.core.utils.SpUtil
import java.util.UUID

/**
 * The install's user id for analytics and crash reports: a random id made on first use and kept
 * in the main store, so it stays the same across starts. "" before the app is set up.
 */
object UserIdUtils {
    private const val KEY_USER_ID = "analytics_user_id"

    @JvmStatic
    @Synchronized
    fun getUserId(): String {
        val context = AppInitializer.getContext() ?: return ""
        val stored = SpUtil.getString(context, KEY_USER_ID, null)
        if (!stored.isNullOrEmpty()) {
            return stored
        }
        val id = UUID.randomUUID().toString()
        SpUtil.putString(context, KEY_USER_ID, id)
        return id
    }
}
