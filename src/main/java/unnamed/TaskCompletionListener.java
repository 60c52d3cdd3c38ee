/*
 * Task callback that, once a task completes canceled, runs a CompletionDispatcher on the given
 * executor unless cancel has cleared the continuation. The lock guards continuation between the
 * completing thread and cancel.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class TaskCompletionListener<TResult> implements TaskCallback<TResult> {
  private final Executor executor;
  
  @GuardedBy("mLock")
  TaskListener continuation;
  
  final Object lock = new Object();
  
  public TaskCompletionListener(Executor executor, TaskListener continuation) {
    this.executor = executor;
    this.continuation = continuation;
  }
  
  @Override
  public final void onComplete(PendingTask<TResult> task) {
    if (task.isCanceled()) {
      // Only the null check runs under the lock; dispatch happens outside it, so a cancel arriving
      // just after the check can still race with the dispatcher.
      synchronized (this.lock) {
        if (this.continuation == null)
          return; 
      }
      this.executor.execute(new CompletionDispatcher(this));
    }
  }
  
  @Override
  public final void cancel() {
    // Clearing continuation stops any later canceled completion from being dispatched.
    synchronized (this.lock) {
      this.continuation = null;
      return;
    } 
  }
}
