/*
 * Stateless two-argument Kotlin function that ignores both arguments: invoke calls the empty
 * accept and returns Unit, shared through INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PairConsumer extends kotlin.jvm.internal.Lambda implements Function2 {
   public static final PairConsumer INSTANCE = new PairConsumer();

   PairConsumer() {
      super(2);
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      this.accept(p1, p2);
      return Unit.INSTANCE;
   }

   public final void accept(Object p1, Object p2) {
   }
}
