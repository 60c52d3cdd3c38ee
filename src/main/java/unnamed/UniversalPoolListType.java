/*
 * Gson type token that keeps the List of ActionPool type for the universal pool asset.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UniversalPoolListType extends TypeToken<List<? extends ActionPool>> {
}
