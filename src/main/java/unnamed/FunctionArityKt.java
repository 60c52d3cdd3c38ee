/*
 * Counts a callable's parameters, including any receiver parameters KCallable lists, after
 * rejecting a null argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public final class FunctionArityKt {
   public static final int getArity(KCallable<?> $this$arity) {
      Intrinsics.checkNotNullParameter($this$arity, "$this$arity");
      return $this$arity.getParameters().size();
   }
}
