/*
 * Gson type token that keeps the List of ActionPool type for the target pool asset.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TargetPoolListType extends TypeToken<List<? extends ActionPool>> {
}
