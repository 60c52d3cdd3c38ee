/*
 * Supplies timestamps from the system clock, in milliseconds since the Unix epoch.
 */
package unnamed;

public class WallClock implements TimestampProvider {
  @Override
  public long getTimeMillis() {
    return System.currentTimeMillis();
  }
}
