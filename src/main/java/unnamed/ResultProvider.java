/*
 * Supplies a Result on demand. NullProvider is a shared singleton whose get always returns null,
 * so callers must handle null.
 */
package unnamed;

public interface ResultProvider {

    final class NullProvider implements ResultProvider {
        public static final NullProvider INSTANCE = new NullProvider();

        private NullProvider() {
        }

        @Override
        public Result get() {
            return null;
        }
    }

    /**
     * @return the result or null.
     */
    Result get();
}
