/*
 * Passes a finished task to a CompleteRunnable on the given executor, unless cancel has already
 * cleared the listener. The null check and cancel share one lock.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class TaskListener<TResult> implements oq<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    @GuardedBy("mLock")
    TaskListener2<TResult> listener;

    public TaskListener(Executor executor, TaskListener2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // The runnable is handed to the executor after the lock is released, so the executor never
        // runs while the lock is held.
        this.executor.execute(new CompleteRunnable(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
