/*
 * Executor base whose tasks are always wrapped as nx2 by the two newTaskFor overrides. execute and
 * shutdown are left to subclasses.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public abstract class iv2 extends AbstractExecutorService implements zw2 {
    @Override
    public final <T> yw2<T> P(Callable<T> callable) {
        return (yw2) super.submit(callable);
    }

    @Override
    public final yw2<?> R(Runnable runnable) {
        return (yw2) super.submit(runnable);
    }

    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        return nx2.F(runnable, t);
    }

    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new nx2<>(callable);
    }
}
