/*
 * Runs a continuation on a finished task and reports the outcome to the holder's source. A
 * canceled task propagates cancellation, a thrown exception becomes a failure, and otherwise the
 * continuation's result is passed on as success.
 */
package unnamed;

final class TaskRunnable implements Runnable {

    TaskRunnable(ContinuationListener value, Task task) {
        this.holder = value;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.isCanceled()) {
            this.holder.source.onCanceled();

            return;
        }

        Object result = null;
        try {
            result = this.holder.continuation.then(this.task);
        } catch (TaskExecutionException e) {
            // A wrapped Exception is unwrapped so the source sees the underlying failure; any
            // other cause reports the wrapper itself.
            if (e.getCause() instanceof Exception) this.holder.source.onFailure((Exception) e.getCause());
            else this.holder.source.onFailure(e);

            return;
        } catch (Exception e) {
            this.holder.source.onFailure(e);

            return;
        }

        this.holder.source.onSuccess(result);
    }

    private final ContinuationListener holder;
    private final Task task;
}
