/*
 * Gson type token that keeps the Map of String to ActionScore type at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ActionScoreMapType extends TypeToken<Map<String, ? extends ActionScore>> {
}
