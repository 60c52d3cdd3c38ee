/*
 * Stateless one-argument Kotlin function that ignores its argument: invoke calls the empty accept
 * and returns Unit, shared through INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class UnitReturningFunction extends kotlin.jvm.internal.Lambda implements Function1 {
   public static final UnitReturningFunction INSTANCE = new UnitReturningFunction();

   UnitReturningFunction() {
      super(1);
   }

   public final void accept(Object it) {
   }

   @Override
   public Object invoke(Object it) {
      this.accept(it);
      return Unit.INSTANCE;
   }
}
