package unnamed;

import java.util.Map;

/**
 * Carries the generic map type so the mapper reads timestamps as Long values.
 */
public final class WorkoutMapTypeToken extends TypeReference<Map<String, ? extends Long>> {
   WorkoutMapTypeToken() {
   }
}
