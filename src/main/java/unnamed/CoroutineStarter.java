/*
 * Starts a suspending block with a receiver as a cancellable coroutine, reporting startup failures
 * to its completion.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineStarter {
   public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
      try {
         // Creates the coroutine uninterrupted, wraps it with the context's interceptor, then
         // resumes it with Unit so the body starts through the dispatcher.
         kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, null);
      } catch (Throwable e) {
         // Failures go to completion as a failed Result, not to the caller.
         completion.resumeWith(ResultKt.createFailure(e));
      }

   }
}
