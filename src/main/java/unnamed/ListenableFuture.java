package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 新增接口{@link #addListener}用来监听任务完成事件
 */
public interface ListenableFuture<V> extends Future<V> {

    /**
     * Registers a {@link java.lang.Runnable} to be {@linkplain Executor executed} when this Future's execution is
     * complete.
     */
    void addListener(Runnable listener, Executor executor);
}
