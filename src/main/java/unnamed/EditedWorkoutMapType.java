/*
 * Gson type token for a map from String keys to Long values.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class EditedWorkoutMapType extends TypeToken<Map<String, ? extends Long>> {
    EditedWorkoutMapType() {
    }
}
