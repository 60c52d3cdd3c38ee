/*
 * Lets a no-argument function run as a Callable; call invokes the function and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;
import kotlin.jvm.functions.Function0;

final class CallableAdapter implements Callable {
    private final Function0 block;

    CallableAdapter(Function0 block) {
        this.block = block;
    }

    public final Object call() {
        return this.block.invoke();
    }
}
