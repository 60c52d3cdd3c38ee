/*
 * ft implementation that returns the current wall-clock time in epoch milliseconds.
 */
package unnamed;

public class SystemTimeProvider implements ft {
    @Override
    public long a() {
        return System.currentTimeMillis();
    }
}
