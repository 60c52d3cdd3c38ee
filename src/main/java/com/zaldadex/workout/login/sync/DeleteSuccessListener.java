/*
 * Turns the storage delete task's success callback into the suspended worker's result, resuming
 * the continuation it was built with.
 */
package com.zaldadex.workout.login.sync;

import androidx.core.userdata.sync.SyncLogger;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.coroutines.Continuation;

/**
 * Ends DeleteUserDataWorker with success once the user's file is deleted.
 */
final class DeleteSuccessListener implements OnSuccessListener<Void> {

  private final Continuation<? super ListenableWorker.Result> continuation;

  DeleteSuccessListener(Continuation<? super ListenableWorker.Result> continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onSuccess(Void result) {
    SyncLogger.instance.debug("delete user data success");
    // A delete task carries no value (Void), so the worker ends with a plain success and no output
    // data.
    continuation.resumeWith(ListenableWorker.Result.success());
  }
}
