package unnamed;

import java.util.Map;

/**
 * Naming the map type as a superclass type argument keeps it available at runtime through
 * getGenericSuperclass.
 */
public final class MapTypeToken extends t10<Map<String, ? extends Long>> {
    MapTypeToken() {}
}
