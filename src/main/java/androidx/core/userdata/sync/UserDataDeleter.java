/*
 * Deletes the signed-in user's data file from cloud storage as a suspending call, bridging the
 * storage task's callbacks to a coroutine through a SafeContinuation. No network, a thrown
 * exception, a successful delete and an already-missing file all end in a SyncWorkResult.
 */
package androidx.core.userdata.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.login.FirebaseHelper;

import com.google.firebase.storage.StorageReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import unnamed.ReplaceConfig;
import kotlin.coroutines.SafeContinuation;

public final class UserDataDeleter {

  private final Context context;

  /**
   * False when the connectivity service is unavailable or not a ConnectivityManager, when there is
   * no active network, or when that network is not connected.
   */
  private final boolean isNetworkConnected() {
    boolean connected = false;
    Object systemService = this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (!(systemService instanceof ConnectivityManager)) {
      systemService = null;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
    NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    if (activeNetworkInfo == null) {
      return false;
    }
    if (activeNetworkInfo.isConnected()) {
      connected = true;
    }
    return connected;
  }

  final Object deleteUserDataInternal(Continuation<? super SyncWorkResult> continuation) {
    Continuation intercepted;
    SafeContinuation safe;
    intercepted = IntrinsicsKt.intercepted(continuation);
    // Wraps the caller's continuation so it can be resumed on this thread or later from a task
    // listener.
    safe = new SafeContinuation(intercepted);
    try {
      if (!isNetworkConnected()) {
        Object failResult = SyncWorkResult.Factory.failure("no network");
        // Result is an inline class, so the value is resumed as is.
        safe.resumeWith(failResult);
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("start delete user data: ");
        Thread self = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull(self, "Thread.currentThread()");
        stringBuilder.append(self.getName());
        SyncLogger.instance.debug(stringBuilder.toString());
        // The path comes from FirebaseHelper, so it targets whichever user is signed in when the
        // delete starts.
        StorageReference reference = FirebaseHelper.getFirebaseStorage().child(FirebaseHelper.getUserDataFilePath());
        Intrinsics.checkExpressionValueIsNotNull(reference, "firebaseStorage.child(\n …ePath()\n                )");
        // Both listeners receive the same continuation, and whichever one the task calls resumes
        // it.
        reference.delete().addOnSuccessListener(new DeleteSuccessListener<>(safe)).addOnFailureListener(new DeleteFailureListener(safe));
      }
    } catch (Exception e) {
      e.printStackTrace();
      Object failResult2 = SyncWorkResult.Factory.failure(e.getMessage());
      safe.resumeWith(failResult2);
    }
    // Returns the result at once when already resumed, as in the no-network case, or
    // COROUTINE_SUSPENDED while the delete is still pending.
    Object result = safe.getOrThrow();
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      DebugProbesKt.probeCoroutineSuspended(continuation);
    }
    return result;
  }

  public final Object deleteUserData(Continuation<? super SyncWorkResult> continuation) {
    return deleteUserDataInternal(continuation);
  }

  public UserDataDeleter() {
    context = ReplaceConfig.getContext();
  }
}
