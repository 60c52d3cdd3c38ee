/*
 * Gson type token that captures List<? extends Integer> so the generic type survives for
 * deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class IntListTypeToken extends TypeToken<List<? extends Integer>> {
	IntListTypeToken() {
	}
}
