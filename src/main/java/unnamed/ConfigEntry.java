/*
 * A Kotlin function reference with no bound receiver; all five arguments go straight to
 * FunctionReference.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReference;

public class ConfigEntry extends FunctionReference {
    public ConfigEntry(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }
}
