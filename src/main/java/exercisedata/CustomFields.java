package exercisedata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra named values of an exercise that have no field of their own. The values are copied, so a
 * clone of an ExerciseVo can change its own fields without touching the original's.
 */
public class CustomFields implements Serializable {
    private final HashMap<String, String> values = new HashMap<>();

    public CustomFields(Map<String, String> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public Map<String, String> getValues() {
        return values;
    }
}
