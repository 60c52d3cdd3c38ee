/*
 * One-argument Kotlin function object returning its argument unchanged; INSTANCE holds a shared,
 * stateless instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class IdentityFunction extends kotlin.jvm.internal.Lambda<Object> implements Function1<Object, Object> {
   public static final IdentityFunction INSTANCE = new IdentityFunction();

   IdentityFunction() {
      super(1);
   }

   @Override
   public final Object invoke(Object it) {
      return it;
   }
}
