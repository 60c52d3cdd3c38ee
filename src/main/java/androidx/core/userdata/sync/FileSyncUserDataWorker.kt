/*
 * Synchronizes one user data file between a local cache and Firebase Storage as a sync worker
 * step, reporting each outcome through SyncStore. A run fetches the remote object's generation,
 * reads the remote text from the local cache when that generation matches the stored one, or else
 * downloads it. The text then goes through an overridable transform, and the result is uploaded
 * only when it is non-empty and differs from what was read. Storage task callbacks are bridged
 * into the coroutine with suspendCoroutine. The generation stored after a download or an upload is
 * what lets the next run with an unchanged remote file skip the download.
 */
package androidx.core.userdata.sync

import android.net.Uri
import androidx.core.login.FirebaseHelper as SyncFiles
import androidx.core.login.SyncStore
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class FileSyncUserDataWorker : BaseSyncWorker() {

    /**
     * Assigned in uploadBackup only to attach the progress, success and failure listeners to the
     * running upload.
     */
    private var uploadTask: UploadTask? = null
    /**
     * Assigned in downloadBackup only to attach the listeners to the running download into the
     * cache file.
     */
    private var downloadTask: FileDownloadTask? = null

    /**
     * Delegates to the open syncDataImpl, so a subclass can replace the whole flow rather than
     * just the transform.
     */
    override suspend fun syncData(force: Boolean): SyncWorkResult {
        return syncDataImpl(force)
    }

    open suspend fun syncDataImpl(force: Boolean): SyncWorkResult {
        // check if generation changed
        val newGeneration = fetchGeneration()
        reportProgress(10)

        val remoteData = try {
            // The cache is used only when the remote generation is known and equals the stored
            // one. An empty generation, from failed metadata or a missing object, always goes to
            // the download branch.
            if (newGeneration.isNotEmpty() && newGeneration == SyncStore.instance.syncGeneration) {
                // get remote data from local cache
                loadLocalRemoteData()
            } else {
                // A known generation that differs from the stored one is a conflict unless forced.
                // For example, stored "5" and remote "7" with force false throws, while force true
                // downloads and stores "7".
                if (newGeneration.isNotEmpty() && !force) {
                    // throw SyncConflictException
                    throw SyncConflictException("data version conflict")
                } else {
                    // download from firebase
                    downloadBackup(newGeneration)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLogger.instance.error("get remote data exception")
            // A conflict returns failure without touching the sync status, but any download or
            // cache read error also records the failure status.
            if (e !is SyncConflictException) {
                SyncStore.instance.setSyncStatus(SyncStatus(3))
            }
            return SyncWorkResult.failure(e.message)
        }
        reportProgress(60)
        // The transform runs on the IO dispatcher. Any exception it throws becomes null, which the
        // check below turns into a failure result.
        val mergedData = withContext(Dispatchers.IO) {
            try {
                // merge data
                transformRemoteData(remoteData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // merge error
        if (mergedData == null) {
            SyncStore.instance.setSyncStatus(SyncStatus(3))
            return SyncWorkResult.failure("merge data error")
        }
        reportProgress(65)
        // nothing to sync or merged data is empty
        if (mergedData.isEmpty()) {
            SyncLogger.instance.debug("merged data is empty")
            val syncStatus = SyncStatus(2)
            SyncStore.instance.setSyncStatus(syncStatus)
            SyncStore.instance.setLastSyncTime(syncStatus.time)
            return SyncWorkResult.success()
        }
        // no modification
        return if (mergedData != remoteData) {
            uploadBackup(mergedData)
        } else {
            SyncLogger.instance.debug("merged data == remote data")
            reportProgress(100)
            val syncStatus = SyncStatus(2)
            SyncStore.instance.setSyncStatus(syncStatus)
            SyncStore.instance.setLastSyncTime(syncStatus.time)
            SyncWorkResult.success()
        }
    }

    /**
     * Subclasses override this to combine the remote text with other data. It may return an empty
     * string to skip the upload, or throw to fail the merge.
     */
    open fun transformRemoteData(remoteData: String): String {
        return remoteData
    }

    /**
     * The file is downloaded into the per-user cache file that loadLocalRemoteData later reads.
     * The stored generation is updated only on success, so a failed download makes the next run
     * download again.
     */
    protected suspend fun downloadBackup(newGeneration: String): String =
            suspendCoroutine { continuation ->
                try {
                    val firebaseStorageRef = SyncFiles.getFirebaseStorage().child(SyncFiles.getUserDataFilePath())
                    val downloadedFile = SyncFiles.getRemoteDataCacheFile(userId)
                    downloadTask = firebaseStorageRef.getFile(downloadedFile)
                    downloadTask?.addOnProgressListener { taskSnapshot ->
                        val progress: Float = taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0f)
                        // The listener is not a suspend context, so the suspend reportProgress
                        // call is launched in its own coroutine.
                        GlobalScope.launch {
                            reportProgress((50 * progress).toInt() + 10)
                        }
                        SyncLogger.instance.debug("getFirebaseBackup progress: $progress")
                    }
                    downloadTask?.addOnSuccessListener { _ ->
                        val remoteData: String = downloadedFile.readText()
                        // update last generation name
                        SyncStore.instance.syncGeneration = newGeneration
                        SyncLogger.instance.debug("getFirebaseBackup success")
                        continuation.resume(remoteData)
                    }
                    downloadTask?.addOnFailureListener { exception ->
                        SyncLogger.instance.error("getFirebaseBackup error: ${exception.message}")
                        // A missing object means there is no cloud data yet. It resolves to an
                        // empty string and leaves the stored generation unchanged.
                        if (exception is StorageException &&
                                exception.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND
                        ) {
                            // empty cloud data
                            continuation.resume("")
                        } else {
                            continuation.resumeWithException(SyncException("getFirebaseBackup error"))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    continuation.resumeWithException(SyncException("getFirebaseBackup error"))
                }
            }

    /**
     * This resolves to an empty string when the metadata request fails or has no generation,
     * instead of throwing. syncDataImpl treats that empty value as an unknown generation.
     */
    protected suspend fun fetchGeneration() =
            suspendCoroutine<String> { continuation ->
                val firebaseStorageRef = SyncFiles.getFirebaseStorage().child(SyncFiles.getUserDataFilePath())
                firebaseStorageRef.metadata.addOnCompleteListener { task ->
                    val newGeneration = if (task.isSuccessful) task.result?.generation ?: "" else ""
                    SyncLogger.instance.debug("getFirebaseGeneration: $newGeneration")
                    continuation.resume(newGeneration)
                }
            }

    /**
     * The cache file is read synchronously inside the coroutine block. A read failure resumes with
     * SyncException, which syncDataImpl turns into a failure result with the failure status.
     */
    protected suspend fun loadLocalRemoteData() = suspendCoroutine<String> { continuation ->
            try {
                // get last success remote data
                val remoteData: String = SyncFiles.getRemoteDataCacheFile(userId).readText()
                SyncLogger.instance.debug("getRemoteDataFromLocalCache")
                continuation.resume(remoteData)
            } catch (exception: Exception) {
                exception.printStackTrace()
                SyncLogger.instance.error("getRemoteDataFromLocalCache error")
                continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
    }

    /**
     * The data is first written to the per-user upload file, which is then uploaded with putFile.
     * Upload errors resume normally with a failure result rather than an exception.
     */
    protected suspend fun uploadBackup(data: String): SyncWorkResult =
            suspendCoroutine { continuation ->
                try {
                    val uploadFile = SyncFiles.getUploadFile(userId)
                    uploadFile.writeText(data)
                    val firebaseStorageRef = SyncFiles.getFirebaseStorage().child(SyncFiles.getUserDataFilePath())
                    val uploadUri = Uri.fromFile(uploadFile)
                    uploadTask = firebaseStorageRef.putFile(uploadUri)
                    uploadTask?.addOnProgressListener { taskSnapshot ->
                        val progress: Float = taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0f)
                        GlobalScope.launch {
                            // This maps upload progress onto the 65..100 range. For example, 0.4
                            // of the bytes gives 14 + 65 = 79.
                            reportProgress((35 * progress).toInt() + 65)
                        }
                        SyncLogger.instance.debug("pushBackupToFirebase progress: $progress")
                    }
                    uploadTask?.addOnSuccessListener { taskSnapshot ->
                        GlobalScope.launch {
                            reportProgress(100)
                        }

                        // copy data to local, ignore copy result
                        try {
                            // copy local file
                            val fileDsc = SyncFiles.getRemoteDataCacheFile(userId)
                            // The uploaded file overwrites the cache, so the cache matches the
                            // remote object whose generation is stored next.
                            uploadFile.copyTo(fileDsc, true)
                            val newGeneration = taskSnapshot.metadata?.generation ?: ""
                            // update last generation name
                            SyncStore.instance.syncGeneration = newGeneration
                            SyncLogger.instance.debug("pushBackupToFirebase success: newGeneration is $newGeneration")
                        } catch (e: Exception) {
                            // A failed copy still ends the run as a success, but the stored
                            // generation is not updated, so the next run downloads again.
                            e.printStackTrace()
                            SyncLogger.instance.debug("pushBackupToFirebase success but copy error")
                        }
                        val syncStatus = SyncStatus(2)
                        SyncStore.instance.setSyncStatus(syncStatus)
                        SyncStore.instance.setLastSyncTime(syncStatus.time)
                        continuation.resume(SyncWorkResult.success())
                    }
                    uploadTask?.addOnFailureListener { e ->
                        SyncLogger.instance.error("pushBackupToFirebase error: ${e.message}")
                        SyncStore.instance.setSyncStatus(SyncStatus(3))
                        continuation.resume(SyncWorkResult.failure(e.message))
                    };
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This catch covers errors raised before any listener runs, such as a failure
                    // writing the upload file.
                    SyncStore.instance.setSyncStatus(SyncStatus(3))
                    continuation.resume(SyncWorkResult.failure(e.message))
                }
            }

    protected suspend fun reportProgress(progress: Int) {
        // progress is not reported by this worker
    }

}
