/*
 * Dependency provider that builds a QueryRunner from two TimestampProvider providers, a Helper
 * provider and a Store provider. Each get call draws fresh values from all four providers and
 * constructs a new runner. create and newInstance offer the same steps without an existing
 * factory.
 */
package unnamed;

import javax.inject.Provider;

public final class QueryRunnerFactory implements Provider2<QueryRunner> {
   /**
    * Supplies the first TimestampProvider argument; the second comes from secondaryRpProvider.
    */
   private final Provider<TimestampProvider> fp;
   private final Provider<TimestampProvider> secondaryRpProvider;
   private final Provider<Helper> helperProvider;
   private final Provider<Store> storeProvider;

   public QueryRunnerFactory(Provider<TimestampProvider> primaryProvider, Provider<TimestampProvider> secondaryProvider, Provider<Helper> helperProvider, Provider<Store> storeProvider) {
      this.fp = primaryProvider;
      this.secondaryRpProvider = secondaryProvider;
      this.helperProvider = helperProvider;
      this.storeProvider = storeProvider;
   }

   @Override
   public QueryRunner get() {
      return newInstance(this.fp.get(), this.secondaryRpProvider.get(), this.helperProvider.get(), this.storeProvider.get());
   }

   public static QueryRunnerFactory create(Provider<TimestampProvider> primaryProvider, Provider<TimestampProvider> secondaryProvider, Provider<Helper> helperProvider, Provider<Store> storeProvider) {
      return new QueryRunnerFactory(primaryProvider, secondaryProvider, helperProvider, storeProvider);
   }

   /**
    * helper and store are taken as Object and cast, so an argument of another type throws
    * ClassCastException.
    */
   public static QueryRunner newInstance(TimestampProvider primary, TimestampProvider secondary, Object helper, Object store) {
      return new QueryRunner(primary, secondary, (Helper)helper, (Store)store);
   }
}
