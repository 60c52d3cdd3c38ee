package com.zaldadex.workout.data;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.WeekCaloriesInfo;
import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.dateutils.TimeUtils;
import com.zaldadex.workout.db.DaoSession;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callback;
import unnamed.DateRange;

/**
 * Static access to stored workouts. Methods that check database return an empty result (0, an
 * empty list or a blank WorkoutsInfo) when it is null.
 */
public class WorkoutRepository {
    private static DaoSession database = null;

    public static long getWorkoutCount() {
        if (database != null) {
            database.getWorkoutDao();
            throw null;
        }
        // No database means zero workouts.
        return 0;
    }

    public static List<WeekCaloriesInfo> loadWeekCalories(WeekCaloriesInfo weekCaloriesInfo, int count, Callback callback) {
        TimeUtils.zeroTimeMillis(System.currentTimeMillis());
        if (weekCaloriesInfo != null) {
            TimeUtils.endOfWeekAgo(weekCaloriesInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        getCurrentWorkout();
        throw null;
    }

    public static List<WeekWorkoutsInfo> queryWeekWorkouts(WeekWorkoutsInfo weekWorkoutsInfo, int count) {
        TimeUtils.zeroTimeMillis(System.currentTimeMillis());
        if (weekWorkoutsInfo != null) {
            TimeUtils.endOfWeekAgo(weekWorkoutsInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        getCurrentWorkout();
        throw null;
    }

    public static List<WeekWorkoutsInfo> queryMonthWorkouts(WeekWorkoutsInfo weekWorkoutsInfo, int count) {
        TimeUtils.zeroTimeMillis(System.currentTimeMillis());
        if (weekWorkoutsInfo != null) {
            TimeUtils.endOfWeekAgo(weekWorkoutsInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        getCurrentWorkout();
        throw null;
    }

    public static Workout getCurrentWorkout() {
        getLatestWorkout();
        throw null;
    }

    public static Workout getFirstWorkout() {
        database.getWorkoutDao();
        throw null;
    }

    public static Workout getLatestWorkout() {
        database.getWorkoutDao();
        throw null;
    }

    public static RecentWorkout getRecentWorkout() {
        database.getRecentWorkoutDao();
        throw null;
    }

    public static List<RecentWorkout> getRecentWorkouts() {
        if (database != null) {
            database.getRecentWorkoutDao();
            throw null;
        }
        // A fresh mutable list, so callers may add to it.
        return new ArrayList<>();
    }

    public static List<Long> getWorkoutIds() {
        List<Long> arrayList = new ArrayList<>();
        // Without a database the empty list is returned. A failing database call is logged and
        // also yields the empty list.
        if (database == null) {
            return arrayList;
        }
        try {
            try {
                database.getDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                return arrayList;
            }
        } catch (Throwable th) {
            throw th;
        }
        throw null;
    }

    public static List<Long> getWorkoutIdsInRange(long start, long end) {
        List<Long> arrayList = new ArrayList<>();
        if (database == null) {
            return arrayList;
        }
        try {
            try {
                database.getDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                return arrayList;
            }
        } catch (Throwable th) {
            throw th;
        }
        throw null;
    }

    /**
     * Produces one WorkoutsInfo per range from TimeUtils.weekRanges(time), in the same order, so
     * the list is as long as the range list.
     */
    public static List<WorkoutsInfo> getWorkoutsInfoList(long time) {
        List<WorkoutsInfo> arrayList = new ArrayList<>();
        for (DateRange dateRange : TimeUtils.weekRanges(time)) {
            arrayList.add(queryWorkoutsInfo(dateRange.getStart().longValue(), dateRange.getEnd()));
        }
        return arrayList;
    }

    public static WorkoutsInfo queryWorkoutsInfo(long start, long end) {
        // With no database a blank WorkoutsInfo is returned. An exception from the database call
        // is printed and also gives a blank one.
        if (database == null) {
            return new WorkoutsInfo();
        }
        WorkoutsInfo workoutsInfo = new WorkoutsInfo();
        try {
            database.getDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return workoutsInfo;
        }
        throw null;
    }

    public static WorkoutsInfo queryWorkoutsInfoRange(long start, long end) {
        // Same fallbacks as queryWorkoutsInfo: a blank result on a null database or a failing
        // call.
        if (database == null) {
            return new WorkoutsInfo();
        }
        WorkoutsInfo workoutsInfo = new WorkoutsInfo();
        try {
            database.getDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return workoutsInfo;
        }
        throw null;
    }

    /**
     * Soft delete: the row is kept with isDeleted true, lastTime set to now and workedCount reset
     * to 0. An unknown id or a null database does nothing.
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
     * Soft delete that stamps updateTime with the current time. workout must be non-null whenever
     * database is set.
     */
    public static void deleteWorkout(Workout workout) {
        if (database != null) {
            workout.setIsDeleted(true);
            workout.setUpdateTime(System.currentTimeMillis());
            database.getWorkoutDao().update(workout);
        }
    }
}
