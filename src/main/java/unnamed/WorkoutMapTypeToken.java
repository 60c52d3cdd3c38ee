/*
 * Gson type token for Map<String, ? extends Long>, used to read and write that generic map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class WorkoutMapTypeToken extends TypeToken<Map<String, ? extends Long>> {
   WorkoutMapTypeToken() {
   }
}
