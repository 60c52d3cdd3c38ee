/*
 * Holds shared stateless Kotlin function singletons. alwaysTrue returns a predicate that yields
 * true for any argument. noOpConsumer returns a three-argument function that does nothing and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SharedFunctions {
   private static final Function1<Object, Boolean> ALWAYS_TRUE;
   private static final Function3<Object, Object, Object, Unit> NO_OP_CONSUMER;

   public static final <T> Function1<T, Boolean> alwaysTrue() {
      // The cast only changes the static type; the function ignores its argument, so it serves any
      // T.
      return (Function1)ALWAYS_TRUE;
   }

   public static final Function3<Object, Object, Object, Unit> noOpConsumer() {
      return NO_OP_CONSUMER;
   }

   static {
      // The unused locals load the remaining lambda singletons.
      IdentityFunction identity = IdentityFunction.INSTANCE;
      ALWAYS_TRUE = TrueFunction.INSTANCE;
      NullReturningFunction nullReturning = NullReturningFunction.INSTANCE;
      UnitReturningFunction unitReturning = UnitReturningFunction.INSTANCE;
      PairConsumer pairConsumer = PairConsumer.INSTANCE;
      NO_OP_CONSUMER = TripleConsumer.INSTANCE;
   }
}
