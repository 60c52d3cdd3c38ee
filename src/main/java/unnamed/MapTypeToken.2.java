package unnamed;

import java.util.Map;

/**
 * Captures the Map<String, Long> type so the edited workout map can be parsed from JSON.
 */
public final class MapTypeToken extends TypeReference<Map<String, ? extends Long>> {
    MapTypeToken() {
        super();
    }
}
