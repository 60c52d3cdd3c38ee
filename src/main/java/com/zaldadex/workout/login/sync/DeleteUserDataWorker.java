/*
 * Deletes a user data file from Firebase Storage as a WorkManager coroutine job. `doWork`
 * delegates to `deleteUserData`, which first checks connectivity. When the device is offline, or a
 * call throws before the delete starts, it returns a failure whose output carries a message under
 * "param_sync_error_msg". Otherwise it starts the asynchronous delete and suspends. The success
 * and failure listeners later resume the same `SafeContinuation`, and that continuation supplies
 * the worker's result.
 */
package com.zaldadex.workout.login.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.storage.StorageReference;

import androidx.core.login.FirebaseHelper;
import androidx.core.userdata.sync.SyncLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteUserDataWorker extends CoroutineWorker {

  private final Context appContext;

  /**
   * `putString` also accepts a null message, for example from an exception that has no message.
   */
  private final Data buildErrorOutput(String msg) {
    Data.Builder dataBuilder = new Data.Builder();
    dataBuilder.putString("param_sync_error_msg", msg);
    Data data = dataBuilder.build();
    Intrinsics.checkNotNullExpressionValue(data, "Data.Builder().putString…C_ERROR_MSG, msg).build()");
    return data;
  }

  /**
   * True only when a `ConnectivityManager` is available and it reports an active, connected
   * network; a missing service or no active network gives false.
   */
  private final boolean checkNetworkConnected() {
    ConnectivityManager connectivityManager =
        null;
    Object service = this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (service instanceof ConnectivityManager) {
      connectivityManager = (ConnectivityManager) service;
    }

    NetworkInfo networkInfo =
        null;
    if (connectivityManager != null) {
      networkInfo = connectivityManager.getActiveNetworkInfo();
    }

    return networkInfo != null ? networkInfo.isConnected() : false;
  }

  @Override
  public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
    return this.deleteUserData(continuation);
  }

  /**
   * Bridges the callback-based Storage task to a suspend call. The continuation is either resumed
   * right here, on the offline or exception paths, or later by a listener.
   */
  final Object deleteUserData(Continuation<? super ListenableWorker.Result> continuation) {
    SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));

    try {
      // The offline failure resumes immediately, so `getOrThrow` below returns it without
      // suspending.
      if (!isNetworkAvailable(this)) {
        ListenableWorker.Result result = ListenableWorker.Result.failure(errorOutput(this, "no network"));
        safeContinuation.resumeWith(result);
      } else {
        SyncLogger logger = SyncLogger.instance;
        Thread thread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        logger.debug("start delete user data: " + thread.getName());
        StorageReference userDataRef = FirebaseHelper.getFirebaseStorage().child(FirebaseHelper.getUserDataFilePath());
        Intrinsics.checkNotNullExpressionValue(userDataRef, "firebaseStorage.child(getUserDataStoragePath())");
        // The delete finishes asynchronously; each listener holds `safeContinuation`, and
        // whichever fires resumes the worker with its result.
        userDataRef.delete()
            .addOnSuccessListener(new DeleteSuccessListener(safeContinuation))
            .addOnFailureListener(new DeleteFailureListener(safeContinuation, this));
      }
    } catch (Exception e) {
      // Covers exceptions thrown before the listeners are attached, such as from `FirebaseHelper`;
      // the exception message becomes the failure output.
      e.printStackTrace();
      ListenableWorker.Result result = ListenableWorker.Result.failure(errorOutput(this, e.getMessage()));
      safeContinuation.resumeWith(result);
    }

    // Returns the result if the continuation was already resumed; otherwise returns
    // `COROUTINE_SUSPENDED` so the caller suspends until a listener resumes it.
    Object outcome = safeContinuation.getOrThrow();
    if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      DebugProbesKt.probeCoroutineSuspended(continuation);
    }

    return outcome;
  }

  public DeleteUserDataWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    Context applicationContext = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
    // Keeps the application context, which `checkNetworkConnected` uses for the connectivity
    // service lookup.
    this.appContext = applicationContext;
  }

  /**
   * Static bridges that let `deleteUserData` reach the private helpers, given the worker instance.
   */
  public static final Data errorOutput(DeleteUserDataWorker worker, String msg) {
    return worker.buildErrorOutput(msg);
  }

  public static final boolean isNetworkAvailable(DeleteUserDataWorker worker) {
    return worker.checkNetworkConnected();
  }
}
