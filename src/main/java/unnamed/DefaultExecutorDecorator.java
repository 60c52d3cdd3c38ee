package unnamed;

import java.util.concurrent.Executor;

/** The decorator ExecutorUtils starts with: hands each executor back through ExecutorUtils.passThrough. */
final class DefaultExecutorDecorator implements ExecutorDecorator {
  static final DefaultExecutorDecorator INSTANCE = new DefaultExecutorDecorator();

  private DefaultExecutorDecorator() {}

  @Override
  public Executor decorate(Executor base) {
    return ExecutorUtils.passThrough(base);
  }
}
