/*
 * Completes a suspended user-data delete with a success SyncWorkResult once the storage delete
 * task succeeds; the task's Void result itself is ignored.
 */
package androidx.core.userdata.sync;

import kotlin.coroutines.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;

final class DeleteSuccessListener<TResult> implements OnSuccessListener<Void> {

  final Continuation continuation;

  @Override
  public final void onSuccess(Void result) {
    SyncLogger.instance.debug("delete user data success");
    Continuation continuation = this.continuation;
    Object success = SyncWorkResult.Factory.success();
    continuation.resumeWith(success);
  }

  DeleteSuccessListener(Continuation continuation) {
    this.continuation = continuation;
  }
}
