/*
 * Singleton that keeps the user's body records: a weight history stored as one JSON array string,
 * plus a separate height value with its time. A UserProfileStorage must be installed through
 * setDataSource before any storage access; otherwise each access throws Kotlin's
 * uninitialized-property exception. Reads go through loadRecords, which parses the array into a
 * static, date-sorted cache. Every successful save rewrites the whole array and clears the cache,
 * so the next read reparses it. syncWeight and syncHeight hand the current values to
 * GoogleFitManager on new threads, and values coming back are saved through saveWeight and
 * saveHeight.
 */
package com.cylalor.workout.userprofile;

import android.content.Context;

import com.cylalor.fit.HeightInfo;
import com.cylalor.fit.WeightInfo;
import com.obrobex.firebase_analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import unnamed.UnitUtils;

public final class BodyProfileManager {
    public static final BodyProfileManager INSTANCE = new BodyProfileManager();
    /**
     * Static and shared by every caller; it must be set through setDataSource before any method
     * that reads or writes storage.
     */
    public static UserProfileStorage dataSource;
    /**
     * Date-sorted records parsed from storage. An empty list counts as not loaded, so loadRecords
     * reparses storage on every call while it stays empty.
     */
    private static List<UserStatusVo> cache = new ArrayList<>();

    private BodyProfileManager() {
    }

    /**
     * Empties the cache in place, so the next loadRecords reparses storage.
     */
    public final void clearCache() {
        List<UserStatusVo> records = cache;
        if(records != null) {
            records.clear();
        }

    }

    /**
     * Builds the height info from storage.getGender for the height and storage.getDate for the
     * time, the same two values saveHeight writes.
     */
    public final HeightInfo getHeightInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HeightInfo heightInfo = new HeightInfo(0, 0L, 3, null);
        UserProfileStorage storage = dataSource;
        if(storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
            throw null;
        } else {
            heightInfo.setHeight(storage.getGender(context));
            storage = dataSource;
            if(storage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                throw null;
            } else {
                heightInfo.setTime(storage.getDate(context));
                return heightInfo;
            }
        }
    }

    /**
     * Takes the last record of the date-sorted cache, converts its weight with
     * UnitUtils.toDisplayWeight and uses its modify time rather than its date. With no records it
     * returns the WeightInfo as constructed, without setting weight or time.
     */
    public final WeightInfo getWeightInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<UserStatusVo> records = this.loadRecords(context);
        WeightInfo weightInfo = new WeightInfo(0.0F, 0L, 3, null);
        if(!records.isEmpty()) {
            weightInfo.setWeight((float)UnitUtils.toDisplayWeight(records.get(records.size() - 1).getWeightValue()));
            weightInfo.setTime(records.get(records.size() - 1).getModifyTimeValue());
        }

        return weightInfo;
    }

    /**
     * Raw stored weight of the most recent record by date, without display conversion; 0.0 when
     * there are no records.
     */
    public final double getLatestWeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<UserStatusVo> records = this.loadRecords(context);

        try {
            if(!records.isEmpty()) {
                return records.get(records.size() - 1).getWeightValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0.0D;
    }

    /**
     * Looks for a record whose date equals the argument exactly and returns that record's
     * getWeightValue(). Only when none matches, or loading fails, does it fall back to the storage
     * getHeight value. The comparison is exact millisecond equality, not the same-day matching of
     * isSameDay.
     */
    public final double getHeight(Context context, long date) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            List<UserStatusVo> records = this.loadRecords(context);
            int size = records.size();

            for(int i = 0; i < size; ++i) {
                UserStatusVo stat = records.get(i);
                long recordDate = stat.getDateValue();
                double value = stat.getWeightValue();
                if(date == recordDate) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserProfileStorage db = dataSource;
        if(db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
            throw null;
        } else {
            return db.getHeight(context);
        }
    }

    /**
     * Uses the default time zone of Calendar.getInstance and compares only year, month and day of
     * month, so two instants can count as one day in one zone and as different days in another.
     */
    public final boolean isSameDay(long timeA, long timeB) {
        Calendar calDateA = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calDateA, "calDateA");
        calDateA.setTimeInMillis(timeA);
        Calendar calDateB = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calDateB, "calDateB");
        calDateB.setTimeInMillis(timeB);
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR) && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH) && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Converts the entered weight to storage units and keys the record by UnitUtils.toDayTime of
     * its time. The unconverted time is kept as the modify time.
     */
    public final void saveWeight(Context context, WeightInfo weightInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(weightInfo, "weightInfo");
        double weight = UnitUtils.toStorageWeight(weightInfo.getWeight());
        long date = weightInfo.getTime();
        this.saveWeightRecord(context, UnitUtils.toDayTime(date), weight, date);
    }

    /**
     * Writes the height through setGender and its time through setDate, the pair getHeightInfo
     * reads back. The weight record array and its cache are not touched.
     */
    public final void saveHeight(Context context, HeightInfo heightInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(heightInfo, "heightInfo");
        UserProfileStorage storage = dataSource;
        if(storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
            throw null;
        } else {
            storage.setGender(context, heightInfo.getHeight());
            storage = dataSource;
            if(storage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                throw null;
            } else {
                storage.setDate(context, heightInfo.getTime());
            }
        }
    }

    public final void setDataSource(UserProfileStorage dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "<set-?>");
        BodyProfileManager.dataSource = dataSource;
    }

    /**
     * Each call starts a new thread; nothing prevents two syncs from running at once.
     */
    public final void syncHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        new Thread(new HeightSyncTask(context)).start();
    }

    /**
     * A null context is ignored; otherwise both syncs start, each on its own thread.
     */
    public final void syncAll(Context context) {
        if(context != null) {
            this.syncWeight(context);
            this.syncHeight(context);
        }

    }

    public final void syncWeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        new Thread(new WeightSyncTask(context)).start();
    }

    /**
     * Synchronized on the singleton, so two threads do not parse into the cache at the same time.
     * The returned list is the shared cache itself, so a list a caller holds is emptied by any
     * later successful save.
     */
    public final List<UserStatusVo> loadRecords(Context context) {
        synchronized (this) {
            Intrinsics.checkNotNullParameter(context, "context");
            List<UserStatusVo> records = cache;
            if(records != null && records.size() > 0) {
                return cache;
            }

            // A fresh list replaces the empty one before parsing. If parsing throws partway, the
            // records parsed so far are kept and still sorted; for example, a bad third entry
            // leaves the first two.
            cache = new ArrayList<>();
            UserProfileStorage storage = dataSource;
            if(storage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                throw null;
            }

            // The whole record history is read as one JSON array string from storage.getUnit.
            String unit = storage.getUnit(context);
            try {
                JSONArray dataArray = new JSONArray(unit);
                int size = dataArray.length();

                for(int i = 0; i < size; ++i) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    long date = jsonObject.getLong("date");
                    double weight = jsonObject.getDouble("weight");
                    double height = 0.0D;
                    if(jsonObject.has("height")) {
                        height = jsonObject.getDouble("height");
                    }

                    // modifyTime is optional and defaults to 0, as height defaults to 0.0 above.
                    long modifyTime = jsonObject.has("modifyTime") ? jsonObject.getLong("modifyTime") : 0L;
                    // records without a weight are skipped
                    if(weight > 0) {
                        cache.add(new UserStatusVo(height, weight, date, modifyTime));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sorted ascending by date, so the last element is the most recent record, which
            // getWeightInfo and getLatestWeight rely on.
            Collections.sort(cache, new DateComparator());
            return cache;
        }
    }

    /**
     * A weight of exactly 0.0 is treated as nothing to save and reports success without writing.
     * Otherwise the stored array is reparsed here rather than taken from the cache, so entries
     * that loadRecords would skip are kept when the array is rewritten.
     */
    public final boolean saveRecordWithHeight(Context context, long date, double weight, double height, long modifyTime) {
        Intrinsics.checkNotNullParameter(context, "context");
        if(weight == 0.0D) {
            return true;
        } else {
            UserProfileStorage storage = dataSource;
            if(storage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                throw null;
            } else {
                String unit = storage.getUnit(context);
                ArrayList<UserStatusVo> records = new ArrayList<>();

                try {
                    // If the stored text is not a valid JSON array, parsing throws and false is
                    // returned without writing anything.
                    JSONArray dataArray = new JSONArray(unit);
                    int size = dataArray.length();
                    // Index of the same-day entry. Each later match overwrites it, so with several
                    // entries on that day only the last one is replaced; for example, entries Mon,
                    // Tue, Tue saved again for Tue replace index 2 and keep index 1.
                    int isToday = -1;

                    for(int i = 0; i < size; ++i) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        long oldTime = jsonObject.getLong("date");
                        double w = jsonObject.getDouble("weight");
                        double h = 0.0D;
                        if(jsonObject.has("height")) {
                            h = jsonObject.getDouble("height");
                        }

                        long modify = jsonObject.has("modifyTime") ? jsonObject.getLong("modifyTime") : 0L;

                        if(this.isSameDay(oldTime, date)) {
                            isToday = i;
                        }

                        records.add(new UserStatusVo(h, w, oldTime, modify));
                    }

                    // With no same-day entry, the new entry is appended to the parsed array,
                    // leaving existing entries and their order untouched.
                    if(isToday == -1) {
                        dataArray.put((new JSONObject()).put("date", date).put("weight", weight).put("height", height).put("modifyTime", modifyTime));
                    } else {
                        // replace the record of the same day and rebuild the array
                        records.remove(isToday);
                        // The replacement goes to the end of the list, not to the old position.
                        // Readers going through loadRecords still see date order, but the height
                        // lookup in saveWeightRecord uses this storage order.
                        records.add(new UserStatusVo(height, weight, date, modifyTime));
                        dataArray = new JSONArray();

                        for(UserStatusVo record : records) {
                            double recordHeight = record.getHeight();
                            double recordWeight = record.getWeight();
                            long recordDate = record.getDate();
                            long recordModifyTime = record.getModifyTime();
                            dataArray.put((new JSONObject()).put("date", recordDate).put("weight", recordWeight).put("height", recordHeight).put("modifyTime", recordModifyTime));
                        }
                    }

                    storage = dataSource;
                    if(storage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                        throw null;
                    }

                    // The cache is cleared only after the write, so the next loadRecords picks up
                    // the new array. An exception before setUnit returns false with storage
                    // unchanged.
                    String data = dataArray.toString();
                    Intrinsics.checkNotNullExpressionValue(data, "dataArray.toString()");
                    storage.setUnit(context, data);
                    List<UserStatusVo> cached = cache;
                    if(cached != null) {
                        cached.clear();
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Uses the same same-day replace-or-append logic as saveRecordWithHeight, but has no
     * zero-weight shortcut, and the height is copied from storage rather than passed in.
     */
    public final boolean saveWeightRecord(Context context, long date, double weight, long modifyTime) {
        Intrinsics.checkNotNullParameter(context, "context");
        UserProfileStorage db = dataSource;
        if(db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
            throw null;
        } else {
            String unit = db.getUnit(context);
            ArrayList<UserStatusVo> records = new ArrayList<>();

            try {
                JSONArray dataArray = new JSONArray(unit);
                int size = dataArray.length();
                int isToday = -1;

                for(int i = 0; i < size; ++i) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    long oldTime = jsonObject.getLong("date");
                    double w = jsonObject.getDouble("weight");
                    double h = 0.0D;
                    if(jsonObject.has("height")) {
                        h = jsonObject.getDouble("height");
                    }

                    long modify = jsonObject.has("modifyTime") ? jsonObject.getLong("modifyTime") : 0L;

                    if(this.isSameDay(oldTime, date)) {
                        isToday = i;
                    }

                    records.add(new UserStatusVo(h, w, oldTime, modify));
                }

                // the new record takes the height of the latest stored record
                double lastHeight;
                if(records.size() > 0) {
                    // Last in storage order, not by date, and read before the same-day entry is
                    // removed. If that entry is itself last, its own height carries over to the
                    // replacement.
                    lastHeight = records.get(records.size() - 1).getHeightValue();
                } else {
                    lastHeight = 0.0D;
                }

                if(isToday == -1) {
                    dataArray.put((new JSONObject()).put("date", date).put("weight", weight).put("height", lastHeight).put("modifyTime", modifyTime));
                } else {
                    records.remove(isToday);
                    records.add(new UserStatusVo(lastHeight, weight, date, modifyTime));
                    dataArray = new JSONArray();

                    for(UserStatusVo record : records) {
                        double recordHeight = record.getHeight();
                        double recordWeight = record.getWeight();
                        long recordDate = record.getDate();
                        long recordModifyTime = record.getModifyTime();
                        dataArray.put((new JSONObject()).put("date", recordDate).put("weight", recordWeight).put("height", recordHeight).put("modifyTime", recordModifyTime));
                    }
                }

                db = dataSource;
                if(db == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                    throw null;
                }

                String data = dataArray.toString();
                Intrinsics.checkNotNullExpressionValue(data, "dataArray.toString()");
                db.setUnit(context, data);
                List<UserStatusVo> cached = cache;
                if(cached != null) {
                    cached.clear();
                }

                // The analytics event fires only after a successful write, with the weight in
                // storage units as text.
                AnalyticsEvents.logWeight(context, "" + weight);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Gives ascending date order for the sort in loadRecords.
     */
    public final static class DateComparator implements Comparator<UserStatusVo> {
        @Override
        public int compare(UserStatusVo vo1, UserStatusVo vo2) {
            // Equal dates give 0, and a null on either side gives 0.
            return vo1 != null && vo2 != null ? Long.compare(vo1.getDateValue(), vo2.getDateValue()) : 0;
        }
    }
}
