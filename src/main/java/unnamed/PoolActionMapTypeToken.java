/*
 * Gson type token that captures Map<String, ? extends PoolAction> for deserializing JSON maps.
 */
package unnamed;

import java.util.Map;

public final class PoolActionMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ? extends PoolAction>> {
	PoolActionMapTypeToken() {
	}
}
