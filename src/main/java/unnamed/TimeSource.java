/*
 * Abstract source of a long timestamp, to be supplied by subclasses.
 */
package unnamed;

public abstract class TimeSource {
  public abstract long getTimestamp();
}
