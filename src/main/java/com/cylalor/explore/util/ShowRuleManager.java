/*
 * Applies display rules to explore items; only rule 2 acts, swapping the workout an item shows for
 * one from a configured candidate list. loadRuleLists fills those lists by rule id, and without
 * them applyShowRule changes nothing. For each rule a ShowRecord keeps the current pick, when it
 * was made and which ids were shown. A pick lasts for the day, and candidates rotate in list order
 * until all have been shown, then the round restarts. Records load from shared preferences on
 * first use and are saved back after each new pick.
 */
package com.cylalor.explore.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExploreWorkout;

public class ShowRuleManager {


    /**
     * Keyed by the item's "showworkoutruleid"; stays null until the first applyShowRule loads it.
     */
    private static Map<Long, ShowRecord> records;
    /**
     * Candidate workout ids per rule id, in configured order. A later loadRuleLists replaces the
     * lists for the same keys and keeps the others.
     */
    private static Map<Long, List<Long>> ruleLists = new HashMap<>();

    /**
     * @param context
     * @param ruleId      规则ID
     * @param item        id指向的内容
     * @param workouts    所有workout
     * @param filterInfos 过滤文字
     */
    public static void applyRule(Context context, int ruleId, JSONObject item, Map<Long, ExploreWorkout> workouts, JSONObject filterInfos) {
        // Any other rule id leaves the item unchanged.
        switch (ruleId) {
            case 2://随机展示
                applyShowRule(context, item, workouts, filterInfos);
                break;
        }
    }


    //随机展示规则，过滤item，使得内容改变，clickparam也改变
    private static void applyShowRule(Context context, JSONObject item, Map<Long, ExploreWorkout> workouts, JSONObject filterInfos) {
        if (records == null) {
            records = ShowRecord.loadAll(context);
        }
        ShowRecord record = null;
        List<Long> list = null;
        try {
            // A missing or non-numeric showworkoutruleid throws, leaving list null so the method
            // returns. A new record is put in the map even when the rule has no list.
            long showWorkoutRuleId = item.getLong("showworkoutruleid");
            record = records.get(showWorkoutRuleId);
            if (record == null) {
                record = new ShowRecord();
                records.put(showWorkoutRuleId, record);
            }
            list = ruleLists.get(showWorkoutRuleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list == null || list.size() <= 0 || record == null) {
            return;
        }

        //获取真实展示的workout
        ExploreWorkout workout;

        // A new pick is made when none exists yet, when the last pick was not made today, or when
        // its workout is no longer in workouts. The new state is saved at once.
        if (record.showId < 0 || !TimeUtils.isToday(record.time) || !workouts.containsKey(record.showId)) {
            workout = pickNextShow(record, list, workouts);
            //记录到sp中
            ShowRecord.saveAll(context);
        } else {
            workout = workouts.get(record.showId);
        }
        // Null when no candidate exists in workouts, and the item is then left unchanged.
        if (workout == null) {
            return;
        }
        //从list中随机展示一个workout后，需要替换item的规则
        JSONObject lastData = null;
        try {
            lastData = item.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //将真实展示的workout的name/icon/shortContext/coverimage换成真实值
        if (lastData != null) {
            // Each of these keys present in data is rewritten. A text entry with datatype 10 gets
            // its datavalue resolved by TextReplacer against the workout and becomes datatype 9.
            // Any other entry is filled by workout.fillInfo. A value that is not a JSON object
            // throws and is skipped.
            String[] needToFilterKeys = new String[]{"name", "shortcontent", "coverimage", "icon"};
            for (String key : needToFilterKeys) {
                if (lastData.has(key)) {
                    try {
                        JSONObject infoJb = lastData.getJSONObject(key);
                        if (infoJb == null) {
                            infoJb = new JSONObject();
                        }
                        if (infoJb.has("datatype") && infoJb.optInt("datatype") == 10 && infoJb.has("datavalue")) {//使用相对应的文字
                            infoJb.put("datatype", 9);
                            infoJb.put("datavalue", TextReplacer.replace(context, infoJb.optString("datavalue"), workout, filterInfos));
                        } else {
                            infoJb = workout.fillInfo(context, infoJb, key);
                        }
                        if (infoJb != null) {
                            lastData.put(key, infoJb);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //将item中的clickparam也要替换
        try {
            // The click event is rebuilt from scratch with clicktype 2 and the chosen workout id,
            // so other fields of the old clickevent are not kept.
            JSONObject clickJB = new JSONObject();
            clickJB.put("clicktype", 2);
            clickJB.put("clickparam", record.showId);
            item.put("clickevent", clickJB);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 选取下一个展示的ExploreWorkout
     */

    private static ExploreWorkout pickNextShow(ShowRecord record, List<Long> list, Map<Long, ExploreWorkout> workouts) {
        // Takes the first candidate, in list order, that exists in workouts and is not in
        // record.showed, and stamps it with the current time. Example: list 11, 12, 13, workouts
        // holding 11 and 13, and showed {11} picks 13. With showed {11, 13}, showedCount is 2, so
        // showed is cleared and the retry picks 11. If no candidate exists in workouts the count
        // stays 0 and null is returned, which ends the recursion.
        int showedCount = 0;
        for (int i = 0; i < list.size(); i++) {
            long workoutId = list.get(i);
            if (workouts.containsKey(workoutId)) {
                try {
                    if (!record.showed.contains(workoutId)) {
                        record.showId = workoutId;
                        record.showed.add(workoutId);
                        record.time = System.currentTimeMillis();
                        return workouts.get(record.showId);
                    }
                    showedCount++;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //没有找到workout，所有都展示完了，需要重新再来一次
        if (showedCount > 0) {
            record.showed.clear();
            return pickNextShow(record, list, workouts);
        }
        return null;
    }


    /**
     * Expects numeric keys mapping to arrays of workout ids, so {"5":[11,12]} gives rule 5 the
     * list 11, 12. A key that is not numeric, or whose value is not an array of numbers, is
     * skipped whole.
     */
    public static void loadRuleLists(JSONObject jb) {
        if (jb == null) {
            return;
        }
        Iterator<String> keys = jb.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                List<Long> list = new ArrayList<>();
                JSONArray ja = jb.getJSONArray(key);
                for (int i = 0; i < ja.length(); i++) {
                    list.add(ja.getLong(i));
                }
                ruleLists.put(Long.valueOf(key), list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rotation state for one rule: the time of the last pick in milliseconds, the picked workout
     * id (-1 for none) and the ids shown in the current round.
     */
    private static class ShowRecord {

        long time = 0;
        long showId = -1;
        Set<Long> showed = new HashSet<>();

        /**
         * Stored text that does not parse gives an empty map. A single malformed entry, such as
         * one lacking "showed", is skipped on its own.
         */
        public static Map<Long, ShowRecord> loadAll(Context context) {

            Map<Long, ShowRecord> records = new HashMap<>();
            try {
                JSONObject jb = new JSONObject(SpUtils.getString(context, "explore_showrule_randomall", ""));
                Iterator<String> keys = jb.keys();
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        JSONObject jsonObject = jb.getJSONObject(key);
                        ShowRecord record = new ShowRecord();
                        record.time = jsonObject.optLong("time");
                        record.showId = jsonObject.optLong("showId", -1);
                        JSONArray ja = jsonObject.getJSONArray("showed");
                        for (int i = 0; i < ja.length(); i++) {
                            record.showed.add(ja.getLong(i));
                        }
                        records.put(Long.valueOf(key), record);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return records;
        }

        /**
         * Writes every record in the shared map and replaces the whole stored value, keying each
         * record by its rule id as a string.
         */
        public static void saveAll(Context context) {
            if (records == null) {
                return;
            }
            JSONObject rootJB = new JSONObject();
            Set<Long> ruleIds = records.keySet();
            for (long ruleId : ruleIds) {
                ShowRecord record = records.get(ruleId);
                if (record == null) {
                    continue;
                }
                JSONObject jb = new JSONObject();
                try {
                    jb.put("time", record.time);
                    jb.put("showId", record.showId);
                    JSONArray ja = new JSONArray();
                    Iterator<Long> it = record.showed.iterator();
                    while (it.hasNext()) {
                        long workoutID = it.next();
                        ja.put(workoutID);
                    }
                    jb.put("showed", ja);

                    rootJB.put(ruleId + "", jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SpUtils.putString(context, "explore_showrule_randomall", rootJB.toString());
        }

    }


}
