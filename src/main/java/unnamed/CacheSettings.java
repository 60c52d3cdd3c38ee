package unnamed;

import lib.workout.core.debug.DebugConfig;

/**
 * What is done with the cached copies of a plan day's original actions ("D<day>_origin.json" in
 * the external cache) once the day is replaced by a synced edit: debug builds keep them to be
 * compared, other builds delete them.
 */
public final class CacheSettings {
    private CacheSettings() {
    }

    public static boolean keepsOriginFiles() {
        return DebugConfig.isDebug();
    }
}
