package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorUtils {
  /**
   * Static and shared by every caller. It starts as DefaultExecutorDecorator.INSTANCE.
   */
  private static ExecutorDecorator delegate = DefaultExecutorDecorator.INSTANCE;

  /** Hands the given executor to the delegate and returns it unchanged. */
  public static Executor trackExecutor(Executor executor) {
    delegate.decorate(executor);
    return executor;
  }

  static final Executor passThrough(Executor executor) {
    return executor;
  }
}
