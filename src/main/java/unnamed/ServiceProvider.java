/*
 * Singleton provider that returns the result of ValueFactory.create on every request; the instance
 * is created lazily through the holder idiom.
 */
package unnamed;

public final class ServiceProvider implements Provider2<TimestampProvider> {
    public static ServiceProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static TimestampProvider provide() {
        TimestampProvider provider = ValueFactory.create();
        // Fails fast with this message instead of handing a null provider to the code that
        // requested it.
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
        return provider;
    }

    @Override
    public TimestampProvider get() {
        return provide();
    }

    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call by class loading, which the JVM serializes.
         */
        private static final ServiceProvider INSTANCE = new ServiceProvider();
    }
}
