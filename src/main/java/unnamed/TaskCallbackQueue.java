/*
 * Queues completion listeners for a Task and runs them in the order they were added. addListener
 * creates the queue lazily. drainListeners lets only one thread dispatch at a time: a concurrent
 * call returns at once, and the dispatching thread keeps polling until the queue is empty.
 * Listeners added meanwhile are therefore still run.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class TaskCallbackQueue<TResult> {
  private final Object lock = new Object();

  @GuardedBy("mLock")
  private boolean isDispatching;

  @GuardedBy("mLock")
  private Queue<OnCompleteListener<TResult>> pendingListeners;

  TaskCallbackQueue() {
  }

  /**
   * Does nothing if no listener was ever added or a drain is already running.
   */
  public final void drainListeners(Task<TResult> task) {
    synchronized (this.lock) {
      if (this.pendingListeners == null) {
        return;
      }
      if (this.isDispatching) {
        return;
      }
      this.isDispatching = true;
    }
    while (true) {
      OnCompleteListener<TResult> listener;
      synchronized (this.lock) {
        listener = this.pendingListeners.poll();
        if (listener == null) {
          // Clearing the flag under the same lock that found the queue empty means any later
          // listener is seen by the next drain.
          this.isDispatching = false;
          return;
        }
      }
      // Listeners are called outside the lock
      listener.onComplete(task);
    }
  }

  public final void addListener(OnCompleteListener<TResult> onCompleteListener) {
    synchronized (this.lock) {
      if (this.pendingListeners == null) {
        this.pendingListeners = new ArrayDeque();
      }
      this.pendingListeners.add(onCompleteListener);
    }
  }
}
