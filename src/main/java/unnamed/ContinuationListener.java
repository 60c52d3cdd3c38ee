/*
 * Completion listener that runs a continuation on a chosen executor. Instead of running on the
 * thread that completes the task, onComplete hands itself and the finished task to a TaskRunnable
 * on the executor. The continuation and the source ResultTask are package-visible for that
 * runnable, and cancel is not supported.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ContinuationListener<TResult, TContinuationResult> implements CompletionListener<TResult> {
    private final Executor executor;
    final ResultTask<TContinuationResult> source;
    final ContinuationFunction<TResult,TContinuationResult> continuation;

    public ContinuationListener(Executor executor, ContinuationFunction<TResult, TContinuationResult> continuation, ResultTask<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }


    @Override
    public final void onComplete(PendingTask<TResult> task) {
        this.executor.execute(new TaskRunnable(this, task));
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }
}
