/*
 * Static data access over a single greenDAO session opened when the class loads. It saves and
 * soft-deletes Workout and RecentWorkout rows. It reads them back as single rows, lists, distinct
 * workout days and WorkoutsInfo totals (count, summed exercise time, summed calories) per day or
 * per week. The week views walk backwards one week at a time, from now or from the last week the
 * caller already holds, so a caller gets the next page by passing in the previous page's last
 * item. Deletion only sets isDeleted, and every read filters it out; raw SQL passes "0" for false
 * because SQLite stores booleans as integers.
 */
package com.zaldadex.workout.data;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.WeekCaloriesInfo;
import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.dateutils.TimeUtils;
import com.zaldadex.workout.db.DaoMaster;
import com.zaldadex.workout.db.DaoSession;
import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.LongRange;
import unnamed.QueryToken;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import unnamed.ReplaceConfig;
import unnamed.WorkoutDbHelper;

public class WorkoutRepository {
    /**
     * Initialised once, on class load, and shared by every method; each method checks it for null
     * before use.
     */
    private static DaoSession database = openDatabase();

    /**
     * Opens the greenDAO session over the "workout" table that finished sessions write through
     * unnamed.WorkoutDatabase (WorkoutDbHelper's file, the store most of the app reads), with the
     * application context captured at process start; stays null (every query gives its empty
     * result) when there is no context yet.
     */
    private static DaoSession openDatabase() {
        try {
            DaoMaster master = new DaoMaster(new WorkoutDbHelper(ReplaceConfig.getContext()).getWritableDatabase());
            // ifNotExists is true, so tables are created only when missing and existing rows
            // survive.
            DaoMaster.createAllTables(master.getDatabase(), true);
            // IdentityScopeType.None turns off the entity cache, so each load returns a new object
            // built from the current row.
            return master.newSession(IdentityScopeType.None);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores a finished (or left) workout session; a second save with the same endTime replaces it. */
    public static void saveWorkout(Workout workout) {
        if (database != null) {
            database.getWorkoutDao().insertOrReplace(workout);
        }
    }

    /**
     * Records that a workout was opened or done: one row per workout, its count raised by one each
     * time it is stored again (a soft-deleted row starts over at 1).
     */
    public static void saveRecentWorkout(RecentWorkout recentWorkout) {
        if (database != null) {
            // The row is looked up by workoutId, the key that insertOrReplace below also matches
            // on.
            RecentWorkout old = database.getRecentWorkoutDao().load(recentWorkout.getWorkoutId());
            if (old != null && !old.getIsDeleted()) {
                // Example: a live stored row with count 3 makes the new row's count 4; any
                // workedCount the caller set is overwritten in this case.
                recentWorkout.setWorkedCount(old.getWorkedCount() + 1);
            }
            // Cleared on every save, so saving a workout that was soft-deleted brings it back into
            // the recent list.
            recentWorkout.setIsDeleted(false);
            database.getRecentWorkoutDao().insertOrReplace(recentWorkout);
        }
    }

    /** The stored, not deleted workouts that ended between start and end (inclusive), newest first. */
    public static List<Workout> getWorkouts(long start, long end) {
        if (database == null) {
            return new ArrayList<>();
        }
        return database.getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.IsDeleted.eq(false), WorkoutDao.Properties.EndTime.between(start, end))
                .orderDesc(WorkoutDao.Properties.EndTime)
                .list();
    }

    /**
     * Counts rows that are not deleted; gives 0 when no session exists.
     */
    public static long getWorkoutCount() {
        if (database != null) {
            return database.getWorkoutDao().queryBuilder()
                    .where(WorkoutDao.Properties.IsDeleted.eq(false))
                    .count();
        }
        return 0;
    }

    public static List<WeekCaloriesInfo> loadWeekCalories(WeekCaloriesInfo weekCaloriesInfo, int count, QueryToken callback) {
        // Without a previous page the walk starts from now, passed through zeroTimeMillis; with
        // one, it starts one week before that page's last week end.
        long time = TimeUtils.zeroTimeMillis(System.currentTimeMillis());
        if (weekCaloriesInfo != null) {
            time = TimeUtils.endOfWeekAgo(weekCaloriesInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        List<WeekCaloriesInfo> list = new ArrayList<>();
        Workout first = getFirstWorkout();
        // Both values come from the same non-deleted rows, so they are null together when no
        // workout is stored, and the result is empty.
        if (getCurrentWorkout() == null || first == null) {
            return list;
        }
        // Seeded with the previous page's last week end, so the first new week gets no title when
        // it falls in that week's month.
        long lastTitled = weekCaloriesInfo != null ? weekCaloriesInfo.getWorkoutsInfo().getEndTime() : -1L;
        // Week by week back from time, until count weeks or the week of the first workout.
        while (list.size() < count && time >= TimeUtils.startOfWeek(first.getEndTime())) {
            // Checked before each week is built, so a cancelled token returns the weeks built so
            // far.
            if (callback != null && callback.isCancelled()) {
                break;
            }
            WeekCaloriesInfo info = new WeekCaloriesInfo(weekTotals(time), getWorkoutsInfoList(time));
            info.setYearMonth(monthTitle(lastTitled, TimeUtils.endOfWeek(time)));
            lastTitled = TimeUtils.endOfWeek(time);
            list.add(info);
            time = TimeUtils.endOfWeekAgo(time, 1);
        }
        return list;
    }

    /**
     * Totals by EndTime across the whole week; the per-day list uses the Date column instead.
     */
    private static WorkoutsInfo weekTotals(long time) {
        return queryWorkoutsInfoRange(TimeUtils.startOfWeek(time), TimeUtils.endOfWeek(time));
    }

    /**
     * The month title of a week that ends at weekEnd: empty when the week before it in the list
     * (ending at previousEnd, -1 for none) lies in the same month.
     */
    private static String monthTitle(long previousEnd, long weekEnd) {
        // Example: previous week ending 7 March and this week ending 28 February of the same year
        // differ in month, so this week gets the formatted title; with -1, the first week always
        // gets one.
        if (previousEnd != -1L && TimeUtils.year(previousEnd) == TimeUtils.year(weekEnd)
                && TimeUtils.monthOfYear(previousEnd) == TimeUtils.monthOfYear(weekEnd)) {
            return "";
        }
        return TimeUtils.formatMonthYear(weekEnd);
    }

    /**
     * Shared walk for queryWeekWorkouts (no month titles) and queryMonthWorkouts (titles). Unlike
     * loadWeekCalories, it takes no cancel token. A count of 0 or less gives an empty list.
     */
    private static List<WeekWorkoutsInfo> walkWeeks(WeekWorkoutsInfo weekWorkoutsInfo, int count, boolean monthTitles) {
        long time = TimeUtils.zeroTimeMillis(System.currentTimeMillis());
        if (weekWorkoutsInfo != null) {
            time = TimeUtils.endOfWeekAgo(weekWorkoutsInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        List<WeekWorkoutsInfo> list = new ArrayList<>();
        Workout first = getFirstWorkout();
        if (getCurrentWorkout() == null || first == null) {
            return list;
        }
        long lastTitled = weekWorkoutsInfo != null ? weekWorkoutsInfo.getWorkoutsInfo().getEndTime() : -1L;
        while (list.size() < count && time >= TimeUtils.startOfWeek(first.getEndTime())) {
            WeekWorkoutsInfo info = new WeekWorkoutsInfo(weekTotals(time), getWorkoutsInfoList(time));
            if (monthTitles) {
                info.setYearMonth(monthTitle(lastTitled, TimeUtils.endOfWeek(time)));
                lastTitled = TimeUtils.endOfWeek(time);
            }
            list.add(info);
            time = TimeUtils.endOfWeekAgo(time, 1);
        }
        return list;
    }

    public static List<WeekWorkoutsInfo> queryWeekWorkouts(WeekWorkoutsInfo weekWorkoutsInfo, int count) {
        return walkWeeks(weekWorkoutsInfo, count, false);
    }

    public static List<WeekWorkoutsInfo> queryMonthWorkouts(WeekWorkoutsInfo weekWorkoutsInfo, int count) {
        return walkWeeks(weekWorkoutsInfo, count, true);
    }

    public static Workout getCurrentWorkout() {
        return getLatestWorkout();
    }

    public static Workout getFirstWorkout() {
        if (database == null) {
            return null;
        }
        // Oldest by EndTime; the walks stop at the start of this workout's week.
        List<Workout> list = database.getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.IsDeleted.eq(false))
                .orderAsc(WorkoutDao.Properties.EndTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static Workout getLatestWorkout() {
        if (database == null) {
            return null;
        }
        List<Workout> list = database.getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.IsDeleted.eq(false))
                .orderDesc(WorkoutDao.Properties.EndTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The row with the largest lastTime among live recent workouts, or null if there is none.
     */
    public static RecentWorkout getRecentWorkout() {
        if (database == null) {
            return null;
        }
        List<RecentWorkout> list = database.getRecentWorkoutDao().queryBuilder()
                .where(RecentWorkoutDao.Properties.IsDeleted.eq(false))
                .orderDesc(RecentWorkoutDao.Properties.LastTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<RecentWorkout> getRecentWorkouts() {
        if (database != null) {
            return database.getRecentWorkoutDao().queryBuilder()
                    .where(RecentWorkoutDao.Properties.IsDeleted.eq(false))
                    .orderDesc(RecentWorkoutDao.Properties.LastTime)
                    .list();
        }
        return new ArrayList<>();
    }

    public static List<Long> getWorkoutIds() {
        List<Long> arrayList = new ArrayList<>();
        if (database == null) {
            return arrayList;
        }
        // The days (midnight of each DATE) with at least one workout, newest first (the calendar
        // reads first() as the newest and last() as the oldest).
        Cursor cursor = null;
        try {
            cursor = database.getDatabase().rawQuery("SELECT DISTINCT " + WorkoutDao.Properties.Date.columnName
                    + " FROM " + WorkoutDao.TABLENAME + " WHERE " + WorkoutDao.Properties.IsDeleted.columnName
                    + " = ? ORDER BY " + WorkoutDao.Properties.Date.columnName + " DESC", new String[]{"0"});
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Distinct workout days, oldest first. Start is first passed through zeroTimeMillis, so a
     * start at 15:00 still matches that day's Date value; end is used as given.
     */
    public static List<Long> getWorkoutIdsInRange(long start, long end) {
        List<Long> arrayList = new ArrayList<>();
        if (database == null) {
            return arrayList;
        }
        Cursor cursor = null;
        try {
            cursor = database.getDatabase().rawQuery("SELECT DISTINCT " + WorkoutDao.Properties.Date.columnName
                    + " FROM " + WorkoutDao.TABLENAME + " WHERE " + WorkoutDao.Properties.IsDeleted.columnName
                    + " = ? AND " + WorkoutDao.Properties.Date.columnName + " BETWEEN ? AND ? ORDER BY "
                    + WorkoutDao.Properties.Date.columnName,
                    new String[]{"0", String.valueOf(TimeUtils.zeroTimeMillis(start)), String.valueOf(end)});
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public static List<WorkoutsInfo> getWorkoutsInfoList(long time) {
        List<WorkoutsInfo> arrayList = new ArrayList<>();
        // One WorkoutsInfo per range that TimeUtils.weekRanges returns, in that order, each summed
        // by the Date column.
        for (LongRange dateRange : TimeUtils.weekRanges(time)) {
            arrayList.add(queryWorkoutsInfo(dateRange.getStart().longValue(), dateRange.getEndInclusive()));
        }
        return arrayList;
    }

    public static WorkoutsInfo queryWorkoutsInfo(long start, long end) {
        if (database == null) {
            return new WorkoutsInfo();
        }
        // This empty result is returned only when the query throws.
        WorkoutsInfo workoutsInfo = new WorkoutsInfo();
        // By day: the workouts whose DATE (their day) lies in [start, end].
        try {
            return sumWorkouts(WorkoutDao.Properties.Date.columnName, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return workoutsInfo;
        }
    }

    public static WorkoutsInfo queryWorkoutsInfoRange(long start, long end) {
        if (database == null) {
            return new WorkoutsInfo();
        }
        WorkoutsInfo workoutsInfo = new WorkoutsInfo();
        // By moment: the workouts that ended in [start, end].
        try {
            return sumWorkouts(WorkoutDao.Properties.EndTime.columnName, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return workoutsInfo;
        }
    }

    /**
     * Callers must have checked that database is non-null. An aggregate query without GROUP BY
     * returns one row even when nothing matches, so moveToFirst normally succeeds; the zero result
     * covers the case where it does not.
     */
    private static WorkoutsInfo sumWorkouts(String column, long start, long end) {
        Cursor cursor = database.getDatabase().rawQuery("SELECT COUNT(*), SUM("
                + WorkoutDao.Properties.ExerciseTime.columnName + "), SUM(" + WorkoutDao.Properties.Calories.columnName
                + ") FROM " + WorkoutDao.TABLENAME + " WHERE " + WorkoutDao.Properties.IsDeleted.columnName
                + " = ? AND " + column + " BETWEEN ? AND ?",
                new String[]{"0", String.valueOf(start), String.valueOf(end)});
        try {
            if (cursor.moveToFirst()) {
                return new WorkoutsInfo(start, end, cursor.getInt(0), cursor.getLong(1), cursor.getDouble(2));
            }
            return new WorkoutsInfo(start, end, 0, 0L, 0.0);
        } finally {
            // Runs on both the normal and the exception path, so the cursor is closed before the
            // exception reaches the caller's catch.
            cursor.close();
        }
    }

    /**
     * Soft-deletes by workoutId: sets lastTime to now and workedCount to 0, and does nothing for
     * an unknown id. A later saveRecentWorkout keeps the caller's count instead of adding to the
     * old one.
     */
    public static void deleteRecentWorkout(long workoutId) {
        if (database != null) {
            RecentWorkout recentWorkout = database.getRecentWorkoutDao().load(workoutId);
            if (recentWorkout != null) {
                recentWorkout.setIsDeleted(true);
                recentWorkout.setLastTime(System.currentTimeMillis());
                recentWorkout.setWorkedCount(0);
                database.getRecentWorkoutDao().update(recentWorkout);
            }
        }
    }

    /**
     * Soft-deletes an already stored row and stamps updateTime; update writes by key, so the
     * workout must have been saved before.
     */
    public static void deleteWorkout(Workout workout) {
        if (database != null) {
            workout.setIsDeleted(true);
            workout.setUpdateTime(System.currentTimeMillis());
            database.getWorkoutDao().update(workout);
        }
    }

    // The names the daily screens and charts call (as WorkoutDaoUtils, see WorkoutDaoUtils.kt).

    public static List<RecentWorkout> loadRecentWorkouts() {
        return getRecentWorkouts();
    }

    public static long getWorkoutsCount() {
        return getWorkoutCount();
    }

    public static List<WorkoutsInfo> getWeekDaysWorkoutsInfo(long weekStartTime) {
        return getWorkoutsInfoList(weekStartTime);
    }
}
