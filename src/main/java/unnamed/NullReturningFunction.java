/*
 * Stateless one-argument Kotlin function that ignores its argument and always returns null, shared
 * through INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class NullReturningFunction extends kotlin.jvm.internal.Lambda implements Function1 {
   public static final NullReturningFunction INSTANCE = new NullReturningFunction();

   NullReturningFunction() {
      super(1);
   }

   @Override
   public final Void invoke(Object it) {
      return null;
   }
}
