/*
 * Keeps the user's height and weight history in HealthPrefs and converts it to and from the
 * records exchanged with Google Fit. Weights are stored as a JSON array string of date, weight and
 * modifyTime objects, one per local day, with weight in lbs. getWeightList parses that string into
 * a date-sorted list cached in the static weightRecords. saveWeight rewrites the string and
 * empties the cache so the next read reparses it. getWeightInfo converts outgoing weights to kg,
 * saveWeightInfo converts incoming ones back to lbs, and each sync call runs on a new background
 * thread.
 */
package com.zaldadex.workout.health;

import android.content.Context;

import com.cylalor.fit.HeightInfo;
import com.cylalor.fit.WeightInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class HealthDataHelper {
    public static final HealthDataHelper INSTANCE = new HealthDataHelper();
    /**
     * Shared cache of parsed weights; an empty list means the next getWeightList call reparses the
     * stored string.
     */
    private static List<UserWeightInfo> weightRecords = new ArrayList<>();

    private HealthDataHelper() {
    }

    /**
     * Local midnight of the day containing time, in the default time zone; a time of 14:35:10.250
     * becomes 00:00:00.000 of the same day.
     */
    public final long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");

        calendar.setTimeInMillis(time);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    public final HeightInfo getHeightInfo() {
        HeightInfo heightInfo = new HeightInfo(0, 0L, 3, null);
        // The stored float height is cast to int, so 175.8 becomes 175.
        heightInfo.setHeight((int) HealthPrefs.getLastInputHeight());
        heightInfo.setTime(HealthPrefs.getLastInputHeightTime2());
        return heightInfo;
    }


    public final WeightInfo getWeightInfo() {
        List<UserWeightInfo> weights = getWeightList();

        WeightInfo weightInfo = new WeightInfo(0.0f, 0L, 3, null);
        // The list is sorted by date ascending, so the last entry is the most recent day, and its
        // modifyTime, not its date, is sent as the time. With no stored weights the record keeps
        // its constructor defaults.
        if (!weights.isEmpty()) {
            // Stored weights are in lbs
            double kg = UnitConverter.lbsToKg(weights.get(weights.size() - 1).getWeight());
            weightInfo.setWeight((float) kg);
            long time = weights.get(weights.size() - 1).getModifyTime();
            weightInfo.setTime(time);
        }
        return weightInfo;
    }


    public final double getLastInputWeight() {
        // Returns the latest-weight preference, which saveWeight only moves for newer
        // modifications.
        return (double) HealthPrefs.getLastInputWeight();
    }


    /**
     * Synchronized on INSTANCE, so two threads cannot rebuild the cache at once. The returned list
     * is the shared cache itself, so changes to it change the cache.
     */
    public final synchronized List<UserWeightInfo> getWeightList() {
        if (weightRecords != null) {
            List<UserWeightInfo> list = weightRecords;
            Intrinsics.checkNotNull(list);
            if (list.size() > 0) {
                List<UserWeightInfo> list2 = weightRecords;
                Intrinsics.checkNotNull(list2);
                return list2;
            }
        }
        // Reload path: runs when the cache is null or empty, which includes every call while no
        // weight is stored.
        weightRecords = new ArrayList<>();
        String weightListStr = HealthPrefs.getWeights2();
        // If parsing fails partway, the exception is printed and the entries read so far are kept.
        try {
            JSONArray jsonArray = new JSONArray(weightListStr);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long time = object.getLong("date");
                double weight = object.getDouble("weight");


                // Entries written without modifyTime read as 0.
                long modifyTime = 0L;
                if (object.has("modifyTime")) {
                    modifyTime = object.getLong("modifyTime");
                }
                // Zero or negative weights are skipped; an array holding weights 0 and 150 yields
                // only the 150 entry.
                if (weight > 0) {
                    List<UserWeightInfo> list3 = weightRecords;
                    Intrinsics.checkNotNull(list3);
                    list3.add(new UserWeightInfo(weight, time, modifyTime));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final List<UserWeightInfo> list4 = weightRecords;
        Intrinsics.checkNotNull(list4);

        // Ascending by date, so callers can take the last element as the newest.
        Collections.sort(list4, new WeightDateComparator());

        List<UserWeightInfo> list5 = weightRecords;
        Intrinsics.checkNotNull(list5);
        return list5;
    }


    /**
     * Compares year, month and day in the default time zone, so 23:59 and 00:01 of the next day
     * count as different days even two minutes apart.
     */
    public final boolean isSameDay(long time1, long time2) {
        Calendar calDateA = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calDateA, "calDateA");

        calDateA.setTimeInMillis(time1);
        Calendar calDateB = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calDateB, "calDateB");

        calDateB.setTimeInMillis(time2);
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    public final void saveHeightInfo(HeightInfo heightInfo) {
        Intrinsics.checkNotNullParameter(heightInfo, "heightInfo");

        // Only the height value is written; the height timestamp preference is left unchanged.
        HealthPrefs.setLastInputHeight(heightInfo.getHeight());
    }


    public final void saveWeightInfo(WeightInfo weightInfo) {
        Intrinsics.checkNotNullParameter(weightInfo, "weightInfo");

        // Incoming weight is in kg and stored in lbs; 70 kg becomes about 154.32 lbs.
        double weight = UnitConverter.kgToLbs(weightInfo.getWeight());
        long time = weightInfo.getTime();
        // The entry is filed under local midnight, while the exact time is kept as modifyTime.
        long weightDate = startOfDay(time);
        saveWeight(weightDate, weight, time);
    }


    /**
     * Adds the weight for the given day, or replaces the entry already stored for that day.
     */
    public final boolean saveWeight(long date, double weight, long modifyTime) {
        // A zero weight is ignored but still reported as success.
        if (weight == 0.0d)
            return true;
        // The latest-weight preference only moves when modifyTime is newer than the stored
        // timestamp. setLastInputWeight then stamps the current time, not modifyTime.
        if (modifyTime > HealthPrefs.getLastInputWeightTime2()) {
            HealthPrefs.setLastInputWeight((float) weight);
        }

        String weightListStr = HealthPrefs.getWeights2();
        ArrayList list = new ArrayList();
        JSONArray dataArray;
        try {
            dataArray = new JSONArray(weightListStr);

            int size = dataArray.length();
            // Index of the stored entry on the same day as date, or -1 if there is none. If
            // several entries match, the last one wins.
            int j = -1;

            JSONObject object;
            long time1;
            double weight1;
            for (int n = 0; n < size; n++) {

                object = dataArray.getJSONObject(n);
                time1 = object.getLong("date");
                weight1 = object.getDouble("weight");

                long tempModify = 0L;
                if (object.has("modifyTime")) {
                    tempModify = object.getLong("modifyTime");
                }
                // Compared by calendar day, so any time on that day matches.
                if (INSTANCE.isSameDay(time1, date)) {
                    j = n;
                }
                list.add(new UserWeightInfo(weight1, time1, tempModify));
            }

            // No entry for that day: append one, leaving existing entries and their order
            // untouched.
            if (j == -1) {
                object = new JSONObject();
                dataArray.put(object.put("date", date).put("weight", weight).put("modifyTime", modifyTime));

            } else {
                // The old entry is removed and the new one appended, so that day moves to the end
                // of the stored array. Date order is restored only by the sort on read.
                list.remove(j);
                list.add(new UserWeightInfo(weight, date, modifyTime));
                dataArray = new JSONArray();

                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    UserWeightInfo info = (UserWeightInfo) iterator.next();
                    double weight2 = info.component1();
                    time1 = info.component2();
                    long modifyTime2 = info.component3();
                    dataArray.put(new JSONObject().put("date", time1).put("weight", weight2).put("modifyTime",
                            modifyTime2));
                }
            }

            // Persisting before clearing the cache means the next getWeightList reparses the
            // updated string.
            String dataString = dataArray.toString();
            Intrinsics.checkNotNullExpressionValue(dataString, "dataArray.toString()");
            HealthPrefs.setWeights(dataString);
            List list2 = weightRecords;
            if (list2 != null) {
                list2.clear();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse or JSON error the weight list is not written, though the latest-weight
            // preference may already have changed above.
            return false;
        }

    }


    /**
     * Returns at once; each call starts a new thread that reads the stored height and sends it
     * through SyncHeightTask.
     */
    public final void syncHeightToFit(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        (new Thread(new SyncHeightTask(context))).start();
    }


    /**
     * Returns at once; each call starts a new thread that sends the newest stored weight, in kg,
     * through SyncWeightTask.
     */
    public final void syncWeightToFit(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        (new Thread(new SyncWeightTask(context))).start();
    }

    /**
     * Equal dates compare as 0. A null on either side compares as 0.
     */
    public static final class WeightDateComparator implements Comparator<UserWeightInfo> {

        @Override
        public int compare(UserWeightInfo o1, UserWeightInfo o2) {
            if (o1 != null && o2 != null) {
                return Long.compare(o1.getDate(), o2.getDate());
            } else {
                return 0;
            }
        }
    }
}
