/*
 * Source of a time value in milliseconds.
 */
package unnamed;

public interface TimestampProvider {
    long getTimeMillis();
}
