/*
 * Supplies milliseconds since boot, counting deep sleep and unaffected when the wall clock is
 * changed.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements TimestampProvider {
    @Override
    public long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
