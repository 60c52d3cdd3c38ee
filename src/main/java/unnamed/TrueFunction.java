/*
 * Stateless one-argument Kotlin predicate returning true for any argument, shared through
 * INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class TrueFunction extends kotlin.jvm.internal.Lambda implements Function1 {
   public static final TrueFunction INSTANCE = new TrueFunction();

   TrueFunction() {
      super(1);
   }

   public final boolean test(Object it) {
      return true;
   }

   @Override
   public Object invoke(Object it) {
      // The boolean from test is boxed to Boolean to fit the Object return type.
      return this.test(it);
   }
}
