/*
 * Synchronizes one user data file in Firebase Storage as a WorkManager coroutine job. The job
 * reads the remote metadata timestamp first. If the timestamp matches the stored sync generation,
 * it reads the local cache file; otherwise it downloads the remote file. It then passes that text
 * through the overridable processRemoteData hook and uploads the result only when the result is
 * non-empty and differs from the input. Firebase's callback-based tasks are turned into suspending
 * calls with suspendCoroutine. The continuation is handed to listener objects, so each step stays
 * suspended until one of those listeners resumes it.
 */
package com.zaldadex.workout.login.sync

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.core.login.FirebaseHelper
import androidx.core.login.FirebaseHelper.getUserDataFilePath as getUserDataStoragePath
import androidx.core.login.SyncStore
import androidx.core.userdata.sync.SyncLogger
import androidx.core.userdata.sync.SyncStatus
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Open so that subclasses can supply the merge through processRemoteData and, if needed, replace
 * the whole runSync flow.
 */
open class BaseSyncUserDataWorker(
    context: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {

    private val appContext: Context = applicationContext

    /**
     * Only downloadRemoteData and uploadUserData assign these task fields, after starting a
     * Firebase task.
     */
    private var storageTask: UploadTask? = null
    private var downloadTask: FileDownloadTask? = null

    /**
     * The default returns its input unchanged. runSync then finds mergedData equal to remoteData,
     * so it records success and uploads nothing.
     */
    open fun processRemoteData(remoteData: String): String {
        return remoteData
    }

    /**
     * Failure outputs carry the message under "param_sync_error_msg". A null message can still be
     * stored.
     */
    private fun buildErrorData(msg: String?): Data {
        val builder = Data.Builder()
        builder.putString("param_sync_error_msg", msg)
        return builder.build()
    }

    /**
     * Progress is published under "param_sync_progress". runSync reports 10, then 60, then 65, and
     * 100 on the unchanged path.
     */
    private suspend fun reportProgress(progress: Int) {
        val builder = Data.Builder()
        builder.putInt("param_sync_progress", progress)
        setProgress(builder.build())
    }

    override suspend fun doWork(): Result {
        return runSync()
    }

    open suspend fun runSync(): Result {
        var remoteData = ""

        //获取远端数据时间
        val firebaseMetaTimeStamp = fetchRemoteMetadata()

        reportProgress(10)

        try {
            // For example, if the remote timestamp "A" equals the stored generation "A", the cache
            // file is read. An empty remote timestamp always forces a download, even when the
            // stored generation is also empty.
            if (firebaseMetaTimeStamp.isNotEmpty() && SyncStore.instance.syncGeneration == firebaseMetaTimeStamp) {
                //如果本地缓存时间和远程数据时间戳相同,就读取本地数据
                remoteData = readLocalCache()
            } else {
                //否则下载远端完整数据
                remoteData = downloadRemoteData(firebaseMetaTimeStamp)
            }
        } catch (e: Exception) {
            // This also catches the BackupException that readLocalCache or downloadRemoteData
            // raise through resumeWithException.
            e.printStackTrace()
            SyncLogger.instance.error("get remote data exception")
            SyncStore.instance.setSyncStatus(SyncStatus(3))

            return Result.failure(buildErrorData(e.message))
        }

        reportProgress(60)

        // The hook runs on the IO dispatcher so that a subclass merge can do file or other
        // blocking work.
        val mergedData: String? = withContext(Dispatchers.IO) {
            processRemoteData(remoteData)
        }

        if (mergedData == null) {
            SyncStore.instance.setSyncStatus(SyncStatus(3))
            return Result.failure(buildErrorData("merge data error"))
        }

        reportProgress(65)

        // An empty merge result counts as success, nothing is uploaded, and the last sync time is
        // taken from the new status object.
        if (mergedData.isEmpty()) {
            SyncLogger.instance.debug("merged data is empty")
            val status = SyncStatus(2)
            SyncStore.instance.setSyncStatus(status)
            SyncStore.instance.setLastSyncTime(status.time)
            return Result.success()
        }

        // Identical text means the remote copy is already current, so the upload is skipped.
        if (mergedData == remoteData) {
            SyncLogger.instance.debug("merged data == remote data")
            reportProgress(100)
            val status = SyncStatus(2)
            SyncStore.instance.setSyncStatus(status)
            SyncStore.instance.setLastSyncTime(status.time)
            return Result.success()
        }

        // The worker's final Result is whatever the upload listeners resume with.
        return uploadUserData(mergedData)
    }

    private suspend fun fetchRemoteMetadata(): String = suspendCoroutine { cont ->
        val ref = FirebaseHelper.getFirebaseStorage().child(getUserDataStoragePath())
        // the listener resumes with the remote timestamp
        ref.metadata.addOnCompleteListener(RemoteTimeStampListener(cont))
    }

    /** The remote metadata timestamp is passed on to every download listener. */
    private suspend fun downloadRemoteData(remoteTimeStamp: String): String {
        // The coroutine stays suspended until one of the three download listeners resumes cont.
        // Each listener also receives the target file, the worker and the remote timestamp.
        return suspendCoroutine { cont ->
            try {
                val ref = FirebaseHelper.getFirebaseStorage().child(getUserDataStoragePath())
                val localTempFile = FirebaseHelper.getRemoteDataCacheFile(FirebaseHelper.getUserId())
                // The download goes to the same per-user cache file that readLocalCache reads on a
                // later run.
                downloadTask = ref.getFile(localTempFile)

                downloadTask?.let {
                    it.addOnSuccessListener(
                        DownloadSuccessListener(localTempFile,
                            cont,
                            this@BaseSyncUserDataWorker,
                            remoteTimeStamp)
                    )
                    it.addOnFailureListener(
                        DownloadFailureListener(localTempFile,
                            cont,
                            this@BaseSyncUserDataWorker,
                            remoteTimeStamp)
                    )
                    it.addOnProgressListener(
                        DownloadProgressListener(localTempFile,
                            cont,
                            this@BaseSyncUserDataWorker,
                            remoteTimeStamp)
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // The original exception is replaced, so the failure data built in runSync carries
                // "getFirebaseBackup error".
                cont.resumeWithException(BackupException("getFirebaseBackup error"))
            }
        }
    }

    private suspend fun readLocalCache(): String {
        return suspendCoroutine { cont ->
            try {
                // The read is synchronous, so the continuation is resumed before the block
                // returns. A missing file throws and becomes a BackupException.
                val backupStr = FirebaseHelper.getRemoteDataCacheFile(FirebaseHelper.getUserId()).readText()
                SyncLogger.instance.debug("getRemoteDataFromLocalCache")
                cont.resume(backupStr)
            } catch (e: Exception) {
                e.printStackTrace()
                SyncLogger.instance.error("getRemoteDataFromLocalCache error")
                cont.resumeWithException(BackupException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    /**
     * The merged text is written to a per-user upload file and then sent with putFile to the same
     * storage path that was read.
     */
    private suspend fun uploadUserData(mergedData: String): Result {
        return suspendCoroutine {
            try {
                val localTempFile = FirebaseHelper.getUploadFile(FirebaseHelper.getUserId())
                localTempFile.writeText(mergedData)

                val baseRef = FirebaseHelper.getFirebaseStorage().child(getUserDataStoragePath())
                storageTask = baseRef.putFile(Uri.fromFile(localTempFile))

                storageTask?.let { task ->
                    task.addOnSuccessListener(UploadSuccessListener(it, this, mergedData))
                    task.addOnFailureListener(UploadFailureListener(it, this, mergedData))
                    task.addOnProgressListener(UploadProgressListener(it, this, mergedData))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SyncStore.instance.setSyncStatus(SyncStatus(3))
                // Setup failures resume with a failure Result instead of throwing, and set the
                // same status value 3 that runSync sets on its failure paths.
                it.resume(Result.failure(buildErrorData(e.message)))
            }
        }
    }

    /**
     * Gives subclasses the application context captured at construction.
     */
    protected fun getAppContext(): Context = appContext
}
