package androidx.core.userdata.sync

/**
 * Sync state of the signed-in user: 0 not signed in / not synced yet, 1 syncing, 2 synced,
 * 3 sync failed; time is when the state was reached (ms).
 */
data class SyncStatus @JvmOverloads constructor(
    var status: Int = 0,
    var time: Long = System.currentTimeMillis()
)
