/*
 * Gson type token for a map from Integer action ids to ReplaceActionEntry records; the constructor
 * is package-private.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.utils.ReplaceActionPref;

public final class LevelMapType extends
        TypeToken<Map<Integer, ? extends ReplaceActionPref.ReplaceActionEntry>> {
    LevelMapType() {
    }
}
