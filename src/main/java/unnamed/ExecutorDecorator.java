/*
 * Contract for wrapping a base Executor into the Executor that callers should use.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorDecorator {
    Executor decorate(Executor base);
}
