/*
 * Completes a suspended user-data delete when the storage task fails, resuming with a
 * SyncWorkResult.
 */
package androidx.core.userdata.sync;

import com.google.firebase.storage.StorageException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnFailureListener;

final class DeleteFailureListener implements OnFailureListener {

  /**
   * Shared with DeleteSuccessListener for the same delete task; the task calls only one of the two
   * listeners, so this is resumed once.
   */
  final Continuation continuation;

  @Override
  public final void onFailure(Exception exception) {
    Intrinsics.checkParameterIsNotNull(exception, "it");
    // -13010: the object does not exist, so there is nothing left to delete.
    if ((exception instanceof StorageException) && ((StorageException) exception).getErrorCode() == -13010) {
      SyncLogger.instance.debug("user data has already deleted");
      Continuation continuation = this.continuation;
      // Treated as success, so deleting data that is already gone is not reported as an error.
      Object success = SyncWorkResult.Factory.success();
      continuation.resumeWith(success);
    } else {
      SyncLogger.instance.debug("delete user data failed");
      Continuation continuation2 = this.continuation;
      // The failure message is the exception's message, which may be null.
      Object failResult = SyncWorkResult.Factory.failure(exception.getMessage());
      continuation2.resumeWith(failResult);
    }
  }

  DeleteFailureListener(Continuation continuation) {
    this.continuation = continuation;
  }
}
