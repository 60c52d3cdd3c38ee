/*
 * Stateless three-argument Kotlin function that ignores its arguments: invoke calls the empty
 * accept and returns Unit, shared through INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class TripleConsumer extends kotlin.jvm.internal.Lambda implements Function3 {
   public static final TripleConsumer INSTANCE = new TripleConsumer();

   TripleConsumer() {
      super(3);
   }

   public final void accept(Object p1, Object p2, Object p3) {
   }

   @Override
   public Object invoke(Object p1, Object p2, Object p3) {
      this.accept(p1, p2, p3);
      return Unit.INSTANCE;
   }
}
