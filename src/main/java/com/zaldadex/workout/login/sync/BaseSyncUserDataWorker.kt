package com.zaldadex.workout.login.sync

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.zaldadex.workout.login.SyncPreferences
import com.zaldadex.workout.login.firebaseStorage
import com.zaldadex.workout.login.getRemoteDataCacheFile
import com.zaldadex.workout.login.getUploadTempFile
import com.zaldadex.workout.login.getUserDataStoragePath
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.T
import kotlinx.coroutines.withContext

open class BaseSyncUserDataWorker(
    context: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {

    private val appContext: Context = applicationContext

    /**
     * The running tasks are kept as fields alongside the download and upload listeners.
     */
    private var storageTask: UploadTask? = null
    private var downloadTask: FileDownloadTask? = null

    /**
     * The default returns its input unchanged, so the base worker never uploads. Returning null
     * makes the sync fail, and returning an empty string ends it as a success with no upload.
     */
    open fun processRemoteData(remoteData: String): String {
        return remoteData
    }

    private fun buildErrorData(msg: String?): Data {
        val builder = Data.Builder()
        builder.putString("param_sync_error_msg", msg)
        return builder.build()
    }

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

        // Progress is reported in increasing steps of 10, 60, 65 and then 100, so each report only
        // moves forward.
        reportProgress(10)

        try {
            // The local cache is read only when the remote timestamp is non-empty and matches the
            // stored one. An empty timestamp always forces a full download.
            if (firebaseMetaTimeStamp.isNotEmpty() && SyncPreferences.getRemoteDataTimeStamp() == firebaseMetaTimeStamp) {
                //如果本地缓存时间和远程数据时间戳相同,就读取本地数据
                remoteData = readLocalCache()
            } else {
                //否则下载远端完整数据
                remoteData = downloadRemoteData(firebaseMetaTimeStamp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLogger.error("get remote data exception")
            SyncPreferences.updateSyncStatus(SyncStatus(3))

            return Result.failure(buildErrorData(e.message))
        }

        reportProgress(60)

        // The merge runs through withContext, so the worker suspends until it returns.
        val mergedData: String? = withContext(T.b()) {
            processRemoteData(remoteData)
        }

        // A null result marks the sync as failed with status 3, the same status used when fetching
        // the remote data fails.
        if (mergedData == null) {
            SyncPreferences.updateSyncStatus(SyncStatus(3))
            return Result.failure(buildErrorData("merge data error"))
        }

        reportProgress(65)

        // An empty merge result counts as a successful sync and is never uploaded. Unlike the
        // equal-data branch, it reports no progress of 100.
        if (mergedData.isEmpty()) {
            SyncLogger.log("merged data is empty")
            val status = SyncStatus(2)
            SyncPreferences.updateSyncStatus(status)
            SyncPreferences.updateLastSyncTime(status.time)
            return Result.success()
        }

        // The merge left the remote copy unchanged, so there is nothing to upload. With the
        // default processRemoteData this branch is always taken.
        if (mergedData == remoteData) {
            SyncLogger.log("merged data == remote data")
            reportProgress(100)
            val status = SyncStatus(2)
            SyncPreferences.updateSyncStatus(status)
            SyncPreferences.updateLastSyncTime(status.time)
            return Result.success()
        }

        return uploadUserData(mergedData)
    }

    private suspend fun fetchRemoteMetadata(): String = suspendCoroutine { cont ->
        val ref = firebaseStorage.child(getUserDataStoragePath())
        // the listener resumes with the remote timestamp
        ref.n().a(RemoteTimeStampListener(cont))
    }

    /**
     * The parameter holds the remote metadata timestamp, not file content. It is passed on to
     * every download listener.
     */
    private suspend fun downloadRemoteData(remoteData: String): String {
        return suspendCoroutine { cont ->
            try {
                val ref = firebaseStorage.child(getUserDataStoragePath())
                val localTempFile = getRemoteDataCacheFile(getAppContext())
                downloadTask = ref.getFile(localTempFile)

                downloadTask?.let {
                    it.a(
                        DownloadSuccessListener(localTempFile,
                            cont,
                            this@BaseSyncUserDataWorker,
                            remoteData)
                    )
                    it.a_8(
                        DownloadFailureListener(localTempFile,
                            cont,
                            this@BaseSyncUserDataWorker,
                            remoteData)
                    )
                    it.a_7(
                        DownloadProgressListener(localTempFile,
                            cont,
                            this@BaseSyncUserDataWorker,
                            remoteData)
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Errors while setting up the download surface as BackupException. The try in
                // runSync catches it and turns it into a failure Result.
                cont.resumeWithException(BackupException("getFirebaseBackup error"))
            }
        }
    }

    private suspend fun readLocalCache(): String {
        return suspendCoroutine { cont ->
            try {
                val backupStr = getRemoteDataCacheFile(getAppContext()).readText()
                SyncLogger.log("getRemoteDataFromLocalCache")
                cont.resume(backupStr)
            } catch (e: Exception) {
                e.printStackTrace()
                SyncLogger.error("getRemoteDataFromLocalCache error")
                // Thrown into runSync's catch, so a missing or unreadable cache file fails the
                // whole sync.
                cont.resumeWithException(BackupException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    private suspend fun uploadUserData(mergedData: String): Result {
        return suspendCoroutine {
            try {
                val localTempFile = getUploadTempFile(getAppContext())
                // The merged data is written to a temp file first because the upload sends a file
                // Uri rather than the string.
                localTempFile.writeText(mergedData)

                val baseRef = firebaseStorage.child(getUserDataStoragePath())
                storageTask = baseRef.putFile(Uri.fromFile(localTempFile))

                storageTask?.let { task ->
                    task.a(UploadSuccessListener(it, this, mergedData))
                    task.a_8(UploadFailureListener(it, this, mergedData))
                    task.a_7(UploadProgressListener(it, this, mergedData))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SyncPreferences.updateSyncStatus(SyncStatus(3))
                // The upload is outside runSync's try block, so a setup error must resume with a
                // failure Result rather than throw.
                it.resume(Result.failure(buildErrorData(e.message)))
            }
        }
    }

    protected fun getAppContext(): Context = appContext
}
