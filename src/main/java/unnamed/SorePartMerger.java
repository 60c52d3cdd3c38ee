/*
 * Merges per-workout "srp" JSON objects between remote and local data into mergedJson during sync.
 * Keys come from the edited_workout_map_v2 map stored in mergedJson and parsed with Gson. Only
 * entries whose parsed day is 126 are handled. Local data is written into mergedJson when remote
 * lacks it or is older. When remote is newer, it goes to SoreAreaPrefs instead.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class SorePartMerger {
    private final String        prefix = "srp";

    public final void mergeSoreReplaceData(JSONObject remoteJson, JSONObject localJson, JSONObject mergedJson) throws JSONException {
        Intrinsics.checkNotNullParameter(remoteJson, "remoteJson");
        Intrinsics.checkNotNullParameter(localJson, "localJson");
        Intrinsics.checkNotNullParameter(mergedJson, "mergedJson");
        Type type = new MapTypeToken().getType();
        // A missing map falls back to "{}", so the loop body never runs.
        String editedWorkouts = mergedJson.optString("edited_workout_map_v2", "{}");
        // Only the map's keys are used; its values are discarded.
        Set<String> keys = (Set<String>) ((Map) new GsonBuilder().create().fromJson(editedWorkouts, type)).keySet();

        for (String key : keys) {
            kotlin.Pair<Long, Integer> dayAndId = alnono.loseweightappforwomen.womenworkoutathome.utils.ActionPlanUtils.parseDayAndId(key);
            long day = ((Number)dayAndId.component1()).longValue();
            int id = ((Number)dayAndId.component2()).intValue();
            if (day == 126L) {
                // For example, day 126 and id 3 give the key "srp_126_3".
                String sorePartKey = prefix + "_" + day + "_" + id;
                JSONObject remoteSoreReplaceData = remoteJson.optJSONObject(sorePartKey);
                JSONObject localSoreReplaceData = localJson.optJSONObject(sorePartKey);
                JSONObject mergedSoreReplaceData = mergedJson.optJSONObject(sorePartKey);
                // With remote absent, the local object is copied in whole. If both are absent,
                // nothing changes.
                if (remoteSoreReplaceData == null) {
                    if (localSoreReplaceData != null) {
                        mergedJson.put(sorePartKey, localSoreReplaceData);
                    }
                } else if (localSoreReplaceData != null) {
                    // The timestamp field is "psa__udt", and it decides which side's "psa" wins.
                    String soreUdtKey = new StringBuilder().append("psa").append("__udt").toString();
                    // If remote has no "psa", the local one is taken along with its timestamp, or
                    // 0 if local has no timestamp.
                    if (!remoteSoreReplaceData.has("psa")) {
                        if (localSoreReplaceData.has("psa")) {
                            mergedSoreReplaceData.put("psa", localSoreReplaceData.getString("psa"));
                            mergedSoreReplaceData.put(soreUdtKey, localSoreReplaceData.optLong(soreUdtKey, 0L));
                        }
                    } else if (localSoreReplaceData.has("psa")) {
                        // A missing timestamp reads as 0, so it loses to any positive timestamp on
                        // the other side.
                        long remoteUdt = remoteSoreReplaceData.optLong(soreUdtKey, 0L);
                        long localUdt = localSoreReplaceData.optLong(soreUdtKey, 0L);
                        // Equal timestamps leave mergedJson and the prefs untouched.
                        if (remoteUdt != localUdt) {
                            if (remoteUdt < localUdt) {
                                // Local is newer, so its "psa" and timestamp overwrite the merged
                                // object's fields.
                                mergedSoreReplaceData.put("psa", localSoreReplaceData.getString("psa"));
                                mergedSoreReplaceData.put(soreUdtKey, localSoreReplaceData.getLong(soreUdtKey));
                            } else {
                                // the remote data is newer: store it locally
                                SoreAreaPrefs prefs = new SoreAreaPrefs(day, id);
                                String previousSoreAreas = remoteSoreReplaceData.getString("psa");
                                Intrinsics.checkNotNullExpressionValue(previousSoreAreas, "remoteSoreReplaceData.getString(sorePartKey)");
                                // The remote "psa" string is stored for this day and id rather
                                // than being written into mergedJson.
                                prefs.setPreviousSoreAreas(previousSoreAreas);
                                com.cylalor.kotpref.d.O(prefs, soreUdtKey, remoteUdt, false, 4, null);
                            }
                        }
                    }
                }
            }
        }
    }

    public SorePartMerger() {
        super();
    }
}
