/*
 * Null-safe emptiness check for a map, where null counts as empty.
 */
package utils;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
