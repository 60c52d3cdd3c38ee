/*
 * Gson type token that keeps the generic Map of String to String type for fromJson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ActionNameMapType extends TypeToken<Map<String, ? extends String>> {
}
