package com.zaldadex.workout.login.sync;

import androidx.core.userdata.sync.SyncLogger;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

import kotlin.coroutines.Continuation;

/**
 * Ends DeleteUserDataWorker when the delete fails: a file that is already gone counts as deleted,
 * any other error fails the worker with its message.
 */
final class DeleteFailureListener implements OnFailureListener {

  private final Continuation<? super ListenableWorker.Result> continuation;

  private final DeleteUserDataWorker worker;

  DeleteFailureListener(Continuation<? super ListenableWorker.Result> continuation, DeleteUserDataWorker worker) {
    this.continuation = continuation;
    this.worker = worker;
  }

  @Override
  public void onFailure(Exception e) {
    if (e instanceof StorageException && ((StorageException) e).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
      SyncLogger.instance.debug("user data has already deleted");
      continuation.resumeWith(ListenableWorker.Result.success());
    } else {
      SyncLogger.instance.debug("delete user data failed");
      continuation.resumeWith(ListenableWorker.Result.failure(DeleteUserDataWorker.errorOutput(worker, e.getMessage())));
    }
  }
}
