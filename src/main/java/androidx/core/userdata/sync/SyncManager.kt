package androidx.core.userdata.sync

import android.content.Context
import androidx.core.login.FirebaseHelper
import androidx.core.login.SyncStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ReplaceConfig

/**
 * Runs the user-data jobs for the signed-in user: a sync through a BaseSyncWorker subclass (one at
 * a time; the state goes to SyncStore as it runs) and the deletion of the remote data. Callbacks
 * come on the main thread.
 */
object SyncManager {

    interface Callback {
        fun onStart()

        fun onSuccess()

        fun onFailure(e: Exception)
    }

    private var syncJob: Job? = null

    @JvmStatic
    fun isSyncing(): Boolean = syncJob?.isActive == true

    /**
     * Syncs with a new instance of workerClass; force lets the worker merge with a remote copy that
     * changed since the last sync rather than stop at the conflict.
     */
    @JvmStatic
    @JvmOverloads
    fun sync(context: Context, workerClass: Class<out BaseSyncWorker>, callback: Callback? = null, force: Boolean = true) {
        if (!FirebaseHelper.isLoggedIn()) {
            callback?.onFailure(SyncException("not logged in"))
            return
        }
        if (isSyncing()) {
            SyncLogger.instance.debug("sync is running")
            return
        }
        // The workers read the app context from ReplaceConfig.
        ReplaceConfig.init(context)
        SyncStore.instance.setSyncStatus(SyncStatus(1))
        callback?.onStart()
        syncJob = GlobalScope.launch(Dispatchers.Main) {
            val result = try {
                withContext(Dispatchers.IO) {
                    workerClass.newInstance().syncData(force)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SyncStore.instance.setSyncStatus(SyncStatus(3))
                SyncWorkResult.failure(e.message)
            }
            if (result.code == 1) {
                callback?.onSuccess()
            } else {
                SyncLogger.instance.error("sync failed: ${result.message}")
                callback?.onFailure(SyncException(result.message))
            }
        }
    }

    /** Deletes the signed-in user's data file from the server. */
    @JvmStatic
    fun deleteRemoteData(context: Context, callback: Callback?) {
        ReplaceConfig.init(context)
        callback?.onStart()
        GlobalScope.launch(Dispatchers.Main) {
            val result = try {
                withContext(Dispatchers.IO) {
                    UserDataDeleter().deleteUserData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SyncWorkResult.failure(e.message)
            }
            if (result.code == 1) {
                callback?.onSuccess()
            } else {
                callback?.onFailure(SyncException(result.message))
            }
        }
    }
}
