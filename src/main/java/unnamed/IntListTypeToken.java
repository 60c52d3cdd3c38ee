package unnamed;

import java.util.List;

/**
 * The subclass keeps the List<? extends Integer> argument available through getType() for
 * SoreAreaPrefs.
 */
public final class IntListTypeToken extends JsonTypeToken<List<? extends Integer>> {
	IntListTypeToken() {
	}
}
