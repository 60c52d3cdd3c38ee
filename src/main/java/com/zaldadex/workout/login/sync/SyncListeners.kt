package com.zaldadex.workout.login.sync

import androidx.core.login.FirebaseHelper
import androidx.core.login.SyncStore
import androidx.core.userdata.sync.SyncLogger
import androidx.core.userdata.sync.SyncStatus
import androidx.work.Data
import androidx.work.ListenableWorker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.UploadTask
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** A step of BaseSyncUserDataWorker that could not read or fetch the user's data. */
class BackupException(msg: String) : Exception(msg)

/** Resumes with the generation of the user's file on the server, or "" when it cannot be read. */
class RemoteTimeStampListener(private val cont: Continuation<String>) : OnCompleteListener<StorageMetadata> {
    override fun onComplete(task: Task<StorageMetadata>) {
        val generation = if (task.isSuccessful) task.result?.generation ?: "" else ""
        SyncLogger.instance.debug("getFirebaseGeneration: $generation")
        cont.resume(generation)
    }
}

/** The download is in the cache file: its text is the remote data, and its generation is kept. */
class DownloadSuccessListener(
    private val file: File,
    private val cont: Continuation<String>,
    private val worker: BaseSyncUserDataWorker,
    private val remoteTimeStamp: String
) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: FileDownloadTask.TaskSnapshot?) {
        try {
            val remoteData = file.readText()
            SyncStore.instance.syncGeneration = remoteTimeStamp
            SyncLogger.instance.debug("getFirebaseBackup success")
            cont.resume(remoteData)
        } catch (e: Exception) {
            e.printStackTrace()
            cont.resumeWithException(BackupException("getFirebaseBackup error"))
        }
    }
}

/** No file on the server yet means empty remote data; any other error stops the sync. */
class DownloadFailureListener(
    private val file: File,
    private val cont: Continuation<String>,
    private val worker: BaseSyncUserDataWorker,
    private val remoteTimeStamp: String
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        SyncLogger.instance.error("getFirebaseBackup error: ${e.message}")
        if (e is StorageException && e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
            cont.resume("")
        } else {
            cont.resumeWithException(BackupException("getFirebaseBackup error"))
        }
    }
}

/** Logs how much of the remote file has arrived. */
class DownloadProgressListener(
    private val file: File,
    private val cont: Continuation<String>,
    private val worker: BaseSyncUserDataWorker,
    private val remoteTimeStamp: String
) : OnProgressListener<FileDownloadTask.TaskSnapshot> {
    override fun onProgress(snapshot: FileDownloadTask.TaskSnapshot) {
        val progress = snapshot.bytesTransferred / (snapshot.totalByteCount * 1.0f)
        SyncLogger.instance.debug("getFirebaseBackup progress: $progress")
    }
}

/**
 * The merged data is on the server: it becomes the local copy of the remote file, its generation
 * is kept, and the sync is recorded as done.
 */
class UploadSuccessListener(
    private val cont: Continuation<ListenableWorker.Result>,
    private val worker: BaseSyncUserDataWorker,
    private val mergedData: String
) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: UploadTask.TaskSnapshot?) {
        try {
            val uid = FirebaseHelper.getUserId()
            FirebaseHelper.getUploadFile(uid).copyTo(FirebaseHelper.getRemoteDataCacheFile(uid), true)
            SyncStore.instance.syncGeneration = snapshot?.metadata?.generation ?: ""
            SyncLogger.instance.debug("pushBackupToFirebase success")
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLogger.instance.debug("pushBackupToFirebase success but copy error")
        }
        val status = SyncStatus(2)
        SyncStore.instance.setSyncStatus(status)
        SyncStore.instance.setLastSyncTime(status.time)
        cont.resume(ListenableWorker.Result.success())
    }
}

/** The upload failed: the sync is recorded as failed and the worker fails with the message. */
class UploadFailureListener(
    private val cont: Continuation<ListenableWorker.Result>,
    private val worker: BaseSyncUserDataWorker,
    private val mergedData: String
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        SyncLogger.instance.error("pushBackupToFirebase error: ${e.message}")
        SyncStore.instance.setSyncStatus(SyncStatus(3))
        val data = Data.Builder().putString("param_sync_error_msg", e.message).build()
        cont.resume(ListenableWorker.Result.failure(data))
    }
}

/** Logs how much of the merged data has been sent. */
class UploadProgressListener(
    private val cont: Continuation<ListenableWorker.Result>,
    private val worker: BaseSyncUserDataWorker,
    private val mergedData: String
) : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        val progress = snapshot.bytesTransferred / (snapshot.totalByteCount * 1.0f)
        SyncLogger.instance.debug("pushBackupToFirebase progress: $progress")
    }
}
