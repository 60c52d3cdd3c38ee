/*
 * Merges two JSON lists of dated weight records, one remote and one local, and writes the result
 * to WeightPref. mergeData reads both data_weight strings and parses each with parseRecords into a
 * map keyed by date. Local records replace remote ones when they are newer. The surviving records
 * are serialized, stored inside a bulk edit, and then the BodyProfileManager cache is cleared. The
 * class is a lazily created singleton, reached through the static getInstance or the Companion.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cylalor.workout.userprofile.BodyProfileManager;
import com.cylalor.workout.userprofile.UserStatusVo;

import alnono.loseweightappforwomen.womenworkoutathome.utils.WeightPref;

public final class WeightDataMerger {

    private static WeightDataMerger instance;

    public static final Companion Companion = new Companion(null);

    private WeightDataMerger() {
    }

    public WeightDataMerger(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public static final WeightDataMerger getInstance() {
        return instance != null ? instance : (instance = new WeightDataMerger());
    }

    public static final void setInstance(WeightDataMerger weightDataMerger) {
        instance = weightDataMerger;
    }

    /**
     * Missing fields fall back to the org.json defaults: optLong gives 0 and optDouble gives NaN,
     * so a record without weight survives parsing and is dropped later. Entries that are not
     * objects are skipped. A later entry with the same date replaces an earlier one.
     */
    private final HashMap<Long, UserStatusVo> parseRecords(JSONArray values) {
        HashMap<Long, UserStatusVo> markList = new HashMap<>();
        if (values == null) {
            return markList;
        }
        try {
            int len = values.length();
            for (int i = 0; i < len; i++) {
                JSONObject value = values.optJSONObject(i);
                if (value != null) {
                    long valueTime = value.optLong("date");
                    double valueWeight = value.optDouble("weight");
                    double valueHeight = value.optDouble("height");
                    long valueTimeModify = value.optLong("modifyTime");
                    markList.put(valueTime, new UserStatusVo(valueHeight, valueWeight, valueTime, valueTimeModify));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return markList;
    }

    public final String mergeData(JSONObject remoteObj, JSONObject localObj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteObj, "remoteObj");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localObj, "localObj");
        try {
            // getString throws JSONException when either object lacks data_weight, and that sends
            // control to the catch that returns an empty string.
            String remoteData = remoteObj.getString("data_weight");
            String localData = localObj.getString("data_weight");
            // An empty remote list returns the local string unchanged, without writing to
            // WeightPref or clearing the cache.
            if (TextUtils.isEmpty(remoteData)) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localData, "localData");
                return localData;
            }
            // Malformed JSON on either side throws here and ends in the empty-string result. An
            // empty local string becomes an empty array instead.
            JSONArray remoteJsonArray = new JSONArray(remoteData);
            JSONArray localJsonArray = TextUtils.isEmpty(localData) ? new JSONArray() : new JSONArray(localData);
            HashMap<Long, UserStatusVo> remoteMap = parseRecords(remoteJsonArray);
            HashMap<Long, UserStatusVo> localMap = parseRecords(localJsonArray);
            HashMap<Long, UserStatusVo> tmpMap = new HashMap<>();
            // Remote records form the base. The loop below lets a local record in only for a new
            // date or a strictly newer modifyTime. For example, remote modifyTime 100 and local
            // 200 on one date keeps the local record, while equal times keep the remote one.
            tmpMap.putAll(remoteMap);
            for (Long key : localMap.keySet()) {
                if (tmpMap.containsKey(key)) {
                    UserStatusVo remote = remoteMap.get(key);
                    UserStatusVo local = localMap.get(key);
                    if (remote != null && local != null && remote.getModifyTimeValue() < local.getModifyTimeValue()) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "key");
                        tmpMap.put(key, local);
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "key");
                    tmpMap.put(key, localMap.get(key));
                }
            }
            JSONArray dataArray = new JSONArray();
            // HashMap iteration order is unspecified, so the output array is not sorted by date.
            for (Long key2 : tmpMap.keySet()) {
                UserStatusVo data = tmpMap.get(key2);
                // Readers need "weight", so a record without one is left out.
                if (data != null && !Double.isNaN(data.getWeightValue())) {
                    JSONObject item = new JSONObject()
                            .put("date", data.getDateValue())
                            .put("weight", data.getWeightValue());
                    // Height is optional in the output and is written only when it parsed to a
                    // real number.
                    if (!Double.isNaN(data.getHeightValue())) {
                        item.put("height", data.getHeightValue());
                    }
                    dataArray.put(item.put("modifyTime", data.getModifyTimeValue()));
                }
            }
            WeightPref dataStore = WeightPref.INSTANCE;
            // Writes happen inside a bulk edit: a failure cancels it and rethrows, and only a
            // successful set reaches commitBulkEdit.
            dataStore.beginBulkEdit();
            try {
                String jsonStringTemp = dataArray.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonStringTemp, "dataArray.toString()");
                dataStore.setWeightData(jsonStringTemp);
            } catch (Exception e) {
                dataStore.cancelBulkEdit();
                throw e;
            }
            dataStore.commitBulkEdit();
            BodyProfileManager.INSTANCE.clearCache();
            String jsonString2 = dataArray.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonString2, "dataArray.toString()");
            return jsonString2;
        } catch (JSONException e) {
            e.printStackTrace();
            BodyProfileManager.INSTANCE.clearCache();
            return "";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the static getInstance, which creates the shared instance on first use.
         */
        public final WeightDataMerger getInstance() {
            if (WeightDataMerger.getInstance() == null) {
                WeightDataMerger.setInstance(new WeightDataMerger(null));
            }
            return WeightDataMerger.getInstance();
        }
    }
}
