/*
 * Captures Map<String, ? extends Long> as a Gson type by subclassing TypeToken.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, ? extends Long>> {
    MapTypeToken() {}
}
