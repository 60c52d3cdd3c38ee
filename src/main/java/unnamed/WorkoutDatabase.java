/*
 * Stores workout records in the SQLite table "workout" and reads them back as lists, totals and
 * counts for history screens. Every method is static and opens its own WorkoutDbHelper, runs its
 * queries, and closes cursor, database and helper in a finally block, so no connection is shared
 * between calls. The temp4 column carries a workout state, and a value of 1 hides a row:
 * loadWorkoutPage, getWorkoutsBetween, getWeekSummary, getWorkoutTotals and getWorkoutDates filter
 * hidden rows out, while getAllWorkouts, getLastWorkoutPerCategory, countWorkoutsForDay and
 * getFirstWorkoutDate still see them. The two history builders combine getWeekSummary and
 * getWorkoutsBetween to interleave week and month headers with TdWorkout rows. Database failures
 * are caught inside each query method, so callers get false, empty lists, zero counts or default
 * objects instead of exceptions.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylalor.thirtydaylib.vo.HistoryItem;
import com.cylalor.thirtydaylib.vo.MonthHeader;
import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.thirtydaylib.vo.WeekSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class WorkoutDatabase {
    /**
     * Writes the workout's fields into one ContentValues row, then updates the row with the
     * workout's id or inserts a new row when the id is -1. It returns true unless an exception
     * occurs or insert returns -1. For updates, rowId holds the affected-row count from update
     * rather than a row id, so an update that matches no row still returns true.
     */
    public static boolean saveWorkout(Context context, TdWorkout workout) {
        SQLiteDatabase db = null;
        SQLiteOpenHelper workoutDBHelper = null;
        long rowId = -1;
        try {
            // A new helper is created for each call and closed in finally, so each save opens and
            // closes the database once.
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("date", workout.getDate());
            values.put("exerciseTime", workout.getExerciseTime());
            values.put("restTime", workout.getRestTime());
            // The workout id is stored in the category column; getLastWorkoutPerCategory groups on
            // this column and countWorkoutsForDay filters on it.
            values.put("category", workout.getWorkoutId());
            values.put("level", workout.getLevel());
            values.put("day", workout.getDay());
            values.put("endTime", workout.getEndTime());
            values.put("currExercise", workout.getCurrExercise());
            values.put("totalExercise", workout.getTotalExercise());
            values.put("totalExerciseCount",
                    workout.getTotalExerciseCount());
            values.put("exerciseType", workout.getExerciseType());
            values.put("troubleZoneType",
                    workout.getTroubleZoneType());
            values.put("calories", workout.getCalories());
            values.put("progress", workout.getProgress());
            // the workout state is kept in the temp4 column
            values.put("temp4", workout.getState());

            // -1 marks a workout that has not been stored yet; any other id is concatenated into
            // the where clause of the update.
            if (workout.getId() != -1) {
                // 如果是已经存在的数据，则更新
                rowId = db.update("workout", values, "_id="
                        + workout.getId(), null);
            } else {
                // 数据不存在，则直接新增
                rowId = db.insert("workout", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1;
        } finally {
            // always close the connection
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }

        return rowId == -1 ? false : true;
    }

    /**
     * Hides the row with the given _id by setting temp4 to 1, which the filtered queries then
     * exclude. The row stays in the table, so getAllWorkouts still returns it with state 1. An id
     * that matches no row changes nothing, and errors are only printed.
     */
    public static void hideWorkout(Context context, int workoutId) {
        SQLiteDatabase db = null;
        SQLiteOpenHelper workoutDBHelper = null;
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("temp4", 1);
            db.update("workout", values, "_id=" + workoutId, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // always close the connection
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
    }

    /**
     * Returns one page of visible workouts, newest endTime first, skipping offset rows and taking
     * at most size, with a week header inserted before the first workout of each new week.
     * topInterval is the week header the caller already shows: if its contains check accepts the
     * first row's endTime, no duplicate header is emitted at the top of the page.
     */
    public static List<HistoryItem> loadWorkoutPage(Context context, WeekSummary topInterval, int offset, int
            size) {

        List<HistoryItem> workouts = new ArrayList<>();
        SQLiteDatabase db = null;
        SQLiteOpenHelper workoutDBHelper = null;
        Cursor cursor = null;
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            // LIMIT and OFFSET are appended to the ORDER BY argument. For example, size 20 and
            // offset 40 return rows 41 to 60 of the sorted result.
            String order = "endTime desc limit " +
                    size + " offset " + offset;

            // The null test is needed because a comparison with NULL is not true in SQL, so
            // without it rows that never got a state would be dropped together with the hidden
            // ones.
            String selection = "temp4 is null or temp4 !=1" ;

            // query the workouts
            cursor = db.query("workout", null, selection, null,
                    null, null, order);
            if(cursor != null){
                // interval holds the most recent week header, either the caller's or one emitted
                // on this page. It is replaced only when a workout falls outside it, which works
                // because rows arrive sorted by endTime descending.
                WeekSummary interval = topInterval;
                while(cursor.moveToNext()){
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    long exerciseTime = cursor.getLong(
                            cursor.getColumnIndex("exerciseTime"));
                    long restTime = cursor.getLong(cursor.getColumnIndex("restTime"));
                    long date = cursor.getLong(cursor
                            .getColumnIndex("date"));
                    long endTime = cursor.getLong(cursor
                            .getColumnIndex("endTime"));
                    int category = cursor.getInt(cursor
                            .getColumnIndex("category"));
                    int level = cursor.getInt(cursor
                            .getColumnIndex("level"));
                    int day = cursor.getInt(cursor
                            .getColumnIndex("day"));
                    int currExercise = cursor
                            .getInt(cursor.getColumnIndex("currExercise"));
                    int totalExercise = cursor.getInt(cursor.getColumnIndex("totalExercise"));
                    int totalExerciseCount = cursor.getInt(cursor
                            .getColumnIndex("totalExerciseCount"));
                    int exerciseType = cursor.getInt(cursor.getColumnIndex("exerciseType"));
                    int troubleZoneType = cursor.getInt(cursor.getColumnIndex("troubleZoneType"));
                    double cal = cursor.getDouble(cursor
                            .getColumnIndex("calories"));
                    double progress = cursor
                            .getDouble(cursor.getColumnIndex("progress"));

                    // The row is built as a TdWorkout but held as a HistoryItem so it can share
                    // the list with WeekSummary headers.
                    HistoryItem workout = new TdWorkout(_id, uid, date, endTime, exerciseTime,
                            restTime, category, level, day, exerciseType, troubleZoneType,
                            currExercise, totalExercise, totalExerciseCount, cal, progress);
                    // Workout rows get type 2 and week headers get type 1, so a consumer of the
                    // mixed list can tell the two kinds apart.
                    workout.setType(2);

                    // Check if the workout is part of a new week
                    Calendar thisWeekCal = Calendar.getInstance();
                    thisWeekCal.setTimeInMillis(endTime);
                    // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so adding 1 - dayOfWeek
                    // moves back to Sunday; for example, a Wednesday (4) moves back 3 days. The
                    // time fields are then cleared to midnight to give weekStart.
                    thisWeekCal.add(Calendar.DAY_OF_MONTH, 1 - thisWeekCal.get(Calendar
                            .DAY_OF_WEEK));
                    thisWeekCal.set(Calendar.HOUR_OF_DAY, 0);
                    thisWeekCal.set(Calendar.MINUTE, 0);
                    thisWeekCal.set(Calendar.SECOND, 0);
                    thisWeekCal.set(Calendar.MILLISECOND, 0);
                    long weekStart = thisWeekCal.getTimeInMillis();
                    // The calendar now sits on Sunday (1), so 7 - 1 adds 6 days to reach Saturday.
                    // The time is then set to 23:59:59.999, which makes weekStart..weekEnd an
                    // inclusive Sunday-to-Saturday range in the default time zone.
                    thisWeekCal.add(Calendar.DAY_OF_MONTH, 7 - thisWeekCal.get(Calendar
                            .DAY_OF_WEEK));
                    thisWeekCal.set(Calendar.HOUR_OF_DAY, 23);
                    thisWeekCal.set(Calendar.MINUTE, 59);
                    thisWeekCal.set(Calendar.SECOND, 59);
                    thisWeekCal.set(Calendar.MILLISECOND, 999);
                    long weekEnd = thisWeekCal.getTimeInMillis();

                    // A new header is made when there is no current one or the current one does
                    // not contain this endTime. Its totals come from a separate getWeekSummary
                    // query over the same range, so they cover every visible workout of that week,
                    // not only those on this page. That query opens its own helper while this
                    // cursor is still open.
                    if (interval == null || !interval.contains(endTime)) {
                        interval = new WeekSummary(weekStart, weekEnd);
                        WeekSummary total = getWeekSummary(context, weekStart, weekEnd);
                        interval.setType(1);
                        if (total != null) {
                            interval.setTotalTime(total.getTotalTime());
                            interval.setWorkoutCount(total.getWorkoutCount());
                            interval.setCalories(total.getCalories());
                        }
                        // The header is added before the workout that started the new week, so
                        // each week's rows follow their header.
                        workouts.add(interval);
                    }

                    workouts.add(workout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return workouts;
    }

    /**
     * Returns visible workouts whose endTime lies in the inclusive range min..max, newest first,
     * and returns an empty list when min is above max. Unlike getAllWorkouts, it does not read
     * temp4 into the workout's state.
     */
    public static List<TdWorkout> getWorkoutsBetween(Context context, long min, long max) {
        List<TdWorkout> workouts = new ArrayList<>();
        SQLiteDatabase db = null;
        SQLiteOpenHelper workoutDBHelper = null;
        Cursor cursor = null;
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            // query the workouts
            cursor = db.query("workout", null, "endTime >= " + min + " and " +
                            "endTime <= " + max + " " +
                            "and (temp4 is " +
                            "null or temp4 !=1 )", null,
                    null, null, "endTime desc");
            // The query above puts the temp4 test in parentheses because AND binds tighter than
            // OR. Without them, rows with a null temp4 would pass no matter what their endTime is.
            if (cursor != null) {
                while(cursor.moveToNext()){
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    long exerciseTime = cursor.getLong(
                            cursor.getColumnIndex("exerciseTime"));
                    long restTime = cursor.getLong(cursor.getColumnIndex("restTime"));
                    long date = cursor.getLong(cursor
                            .getColumnIndex("date"));
                    long endTime = cursor.getLong(cursor
                            .getColumnIndex("endTime"));
                    int category = cursor.getInt(cursor
                            .getColumnIndex("category"));
                    int level = cursor.getInt(cursor
                            .getColumnIndex("level"));
                    int day = cursor.getInt(cursor
                            .getColumnIndex("day"));
                    int currExercise = cursor
                            .getInt(cursor.getColumnIndex("currExercise"));
                    int totalExercise = cursor.getInt(cursor.getColumnIndex("totalExercise"));
                    int totalExerciseCount = cursor
                            .getInt(cursor.getColumnIndex("totalExerciseCount"));
                    int exerciseType = cursor.getInt(cursor.getColumnIndex(
                            "exerciseType"));
                    int troubleZoneType = cursor.getInt(cursor
                            .getColumnIndex("troubleZoneType"));
                    double cal = cursor.getDouble(cursor
                            .getColumnIndex("calories"));
                    double progress = cursor
                            .getDouble(cursor.getColumnIndex("progress"));

                    TdWorkout workout = new TdWorkout(_id, uid, date, endTime, exerciseTime,
                            restTime, category, level, day, exerciseType, troubleZoneType,
                            currExercise, totalExercise, totalExerciseCount, cal, progress);
                    workouts.add(workout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return workouts;
    }

    /**
     * Returns every row, hidden ones included, ordered by endTime ascending when byAsc is true and
     * descending otherwise. It is the only loader here that also copies temp4 into each workout's
     * state.
     */
    public static List<TdWorkout> getAllWorkouts(Context context, boolean byAsc) {
        List<TdWorkout> workouts = new ArrayList<>();

        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();

            String order = byAsc ? "endTime asc" : "endTime desc";
            cursor = db.query("workout", null, null, null, null,
                    null, order);
            if (cursor != null) {
                while(cursor.moveToNext()){
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    long exerciseTime = cursor.getLong(
                            cursor.getColumnIndex("exerciseTime"));
                    long restTime = cursor.getLong(cursor.getColumnIndex("restTime"));
                    long date = cursor.getLong(cursor
                            .getColumnIndex("date"));
                    long endTime = cursor.getLong(cursor
                            .getColumnIndex("endTime"));
                    int category = cursor.getInt(cursor
                            .getColumnIndex("category"));
                    int level = cursor.getInt(cursor
                            .getColumnIndex("level"));
                    int day = cursor.getInt(cursor
                            .getColumnIndex("day"));
                    int currExercise = cursor
                            .getInt(cursor.getColumnIndex("currExercise"));
                    int totalExercise = cursor.getInt(cursor.getColumnIndex("totalExercise"));
                    int totalExerciseCount = cursor
                            .getInt(cursor.getColumnIndex("totalExerciseCount"));
                    int exerciseType = cursor.getInt(cursor.getColumnIndex(
                            "exerciseType"));
                    int troubleZoneType = cursor.getInt(cursor
                            .getColumnIndex("troubleZoneType"));
                    double cal = cursor.getDouble(cursor
                            .getColumnIndex("calories"));
                    double progress = cursor
                            .getDouble(cursor.getColumnIndex("progress"));


                    // state stays 0 if reading temp4 throws, and the inner catch keeps that
                    // failure from ending the whole load.
                    int state = 0;
                    try {
                        state = cursor.getInt(cursor
                                .getColumnIndex("temp4"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TdWorkout workout = new TdWorkout(_id, uid, date, endTime, exerciseTime,
                            restTime, category, level, day, exerciseType, troubleZoneType,
                            currExercise, totalExercise, totalExerciseCount, cal, progress);
                    workout.setState(state);
                    workouts.add(workout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return workouts;
    }

    /**
     * Groups the visible workouts in minMillis..maxMillis by the calendar day of their endTime,
     * using formatDate as the key. getWorkoutsBetween returns rows newest first, so each day's
     * list is newest first too; the HashMap itself keeps no key order.
     */
    public static HashMap<String, ArrayList<TdWorkout>> getWorkoutsByDay(Context context,
                                                                         long minMillis, long
                                                                                 maxMillis) {
        HashMap<String, ArrayList<TdWorkout>> workouts = new HashMap<>();
        List<TdWorkout> workoutList = getWorkoutsBetween(context, minMillis, maxMillis);
        for (TdWorkout workout : workoutList) {
            String date = formatDate(workout.getEndTime());
            ArrayList<TdWorkout> day = workouts.get(date);
            if (day == null) {
                day = new ArrayList<>();
            }
            day.add(workout);
            // put is only needed for a newly created list. For an existing key it stores the same
            // list object again.
            workouts.put(date, day);
        }

        return workouts;
    }

    /**
     * Builds a history list by walking backward one week at a time. For each non-empty week it
     * adds an optional MonthHeader, the week's WeekSummary and the week's visible workouts. It
     * stops once at least count workouts have been added or the walk passes the week of the
     * earliest stored date. With a topInterval the walk starts one day before that interval's
     * start, so repeated calls page further back.
     */
    public static List<HistoryItem> loadWorkoutHistory(Context context,
                                             WeekSummary topInterval, int count) {
        List<HistoryItem> workouts = new ArrayList<>();
        // Without a topInterval the walk starts from the start of today.
        long startMillis = com.zaldadex.workout.dateutils.DateUtils.startOfDay(System.currentTimeMillis());
        if (topInterval != null) {
            startMillis = com.zaldadex.workout.dateutils.DateUtils.minusDays(topInterval.getStartTime(), 1);
        }
        long rootMillis = getFirstWorkoutDate(context);
        // getFirstWorkoutDate gives 0 for an empty table or a failed query, so no walk happens and
        // an empty list is returned.
        if(rootMillis<=0){
            return workouts;
        }
        // The lower bound comes from the smallest date value, hidden rows included, while the
        // weeks' contents are chosen by endTime.
        rootMillis = com.zaldadex.workout.dateutils.DateUtils.weekStart(rootMillis);

        int workoutCount = 0;
        WeekSummary lastWeek = null;
        long thisWeekStartMillis = com.zaldadex.workout.dateutils.DateUtils.weekStart(startMillis);
        while (thisWeekStartMillis >= rootMillis) {

            long thisWeekEndMillis = com.zaldadex.workout.dateutils.DateUtils.weekEnd(thisWeekStartMillis);
            WeekSummary total = getWeekSummary(context,
                    thisWeekStartMillis,
                    thisWeekEndMillis);
            WeekSummary thisWeek = new WeekSummary(thisWeekStartMillis, thisWeekEndMillis);
            // getWeekSummary always returns an object, so total needs no null check. Its count is
            // 0 when the week has no visible rows.
            thisWeek.setWorkoutCount(total.getWorkoutCount());
            thisWeek.setTotalTime(total.getTotalTime());
            thisWeek.setCalories(total.getCalories());

            // Skip weeks without workouts
            if (thisWeek.getWorkoutCount() <= 0) {
                // Empty weeks move back one week without updating lastWeek, so the month
                // comparison below is made against the last week that was actually emitted.
                thisWeekStartMillis = com.zaldadex.workout.dateutils.DateUtils.minusWeeks(thisWeekStartMillis,
                        1);
                continue;
            }

            // Month

            long thisMonthStartMillis = com.zaldadex.workout.dateutils.DateUtils
                    .monthStart(thisWeekStartMillis);

            // With no previous week and no topInterval this stays 0, so the first emitted week is
            // compared against 0. Otherwise it is the month start of the previous emitted week or
            // of topInterval.
            long lastMonthStartMillis = 0;
            if (lastWeek == null) {
                if (topInterval != null) {
                    lastMonthStartMillis = com.zaldadex.workout.dateutils.DateUtils
                            .monthStart(topInterval.getStartTime());
                }
            } else {
                lastMonthStartMillis = com.zaldadex.workout.dateutils.DateUtils
                        .monthStart(lastWeek.getStartTime());
            }

            // The week's rows are loaded only after the emptiness check, and getWorkoutsBetween
            // returns them newest first.
            List<TdWorkout> week = getWorkoutsBetween(context, thisWeekStartMillis,
                    thisWeekEndMillis);

            // A MonthHeader is added only when this week's month start differs from the previous
            // one, so consecutive weeks with the same month start share a single header. The month
            // is judged from the week's start time.
            if (thisMonthStartMillis != lastMonthStartMillis) {
                workouts.add(new MonthHeader(com.zaldadex.workout.dateutils.DateUtils.monthOf
                        (thisMonthStartMillis)));
            }

            workouts.add(thisWeek);
            workouts.addAll(week);

            // workoutCount grows by whole weeks and is checked only after a week is added, so the
            // result can exceed count. For example, with count 10 and weeks of 6 and 7 workouts,
            // both weeks are returned, holding 13 workouts.
            workoutCount += week.size();

            if (workoutCount >= count) {
                break;
            }

            thisWeekStartMillis = com.zaldadex.workout.dateutils.DateUtils.minusWeeks(thisWeekStartMillis,
                    1);
            // lastWeek is updated only here, after a non-empty week has been emitted.
            lastWeek = thisWeek;
        }

        return workouts;

    }

    /**
     * Builds a day key as year-month-day from a default-time-zone Calendar. Calendar.MONTH is
     * zero-based and no field is zero-padded, so a January day has 0 as its middle field. Keys
     * therefore only match other keys built by this same method.
     */
    public static String formatDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        String date = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" +
                calendar.get(Calendar.DAY_OF_MONTH);
        return date;
    }

    /**
     * Returns the row with the greatest endTime, hidden rows included, by loading every workout in
     * descending order and taking the first. An empty table, or a failed load that yields an empty
     * list, returns a TdWorkout built with the no-argument constructor.
     */
    public static TdWorkout getLatestWorkout(Context context) {
        TdWorkout workout = new TdWorkout();
        List<TdWorkout> workouts = getAllWorkouts(context, false);

        if (workouts != null && workouts.size() > 0) {
            workout = workouts.get(0);
        }
        return workout;
    }


    /**
     * Returns MIN(date) over all rows, hidden ones included. Any Throwable leaves the result at 0
     * without printing, and loadWorkoutHistory treats a result of 0 or less as having no history.
     */
    public static long getFirstWorkoutDate(Context context) {
        long firstWorkoutDate = 0;
        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query = "SELECT MIN(" + "date" + ")" +
                " FROM " + "workout";

        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToNext()) {
                firstWorkoutDate = cursor.getLong(0);
            }
        } catch (Throwable e) {
            // any failure leaves the date at 0
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }

        return firstWorkoutDate;
    }

    /**
     * Get latest workout of each workout. This query the DB regarding each workout. That means, if
     * an user does Abs for 10 times, then it will return only the latest Abs workout.
     */
    public static List<TdWorkout> getLastWorkoutPerCategory(Context context) {
        List<TdWorkout> workouts = new ArrayList<>();
        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        // When a query has a single MAX aggregate, SQLite fills the bare columns from SELECT *
        // with values from the row that holds the maximum, so each group yields the full latest
        // row of its category. Hidden rows are not filtered, and groups come back newest first
        // through the end_time alias.
        String query = "SELECT *, " +
                "MAX(" + "endTime" + ") AS end_time" +
                " FROM " + "workout" +
                " GROUP BY " + "category" +
                " ORDER BY end_time DESC";

        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                while(cursor.moveToNext()){
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    long date = cursor.getLong(cursor
                            .getColumnIndex("date"));
                    long exerciseTime = cursor.getLong(
                            cursor.getColumnIndex("exerciseTime"));
                    long restTime = cursor.getLong(cursor.getColumnIndex("restTime"));
                    long endTime = cursor.getLong(cursor
                            .getColumnIndex("endTime"));
                    int category = cursor.getInt(cursor
                            .getColumnIndex("category"));
                    int level = cursor.getInt(cursor
                            .getColumnIndex("level"));
                    int day = cursor.getInt(cursor
                            .getColumnIndex("day"));
                    int currExercise = cursor
                            .getInt(cursor.getColumnIndex("currExercise"));
                    int totalExercise = cursor
                            .getInt(cursor.getColumnIndex("totalExercise"));
                    int totalExerciseCount = cursor
                            .getInt(cursor.getColumnIndex("totalExerciseCount"));
                    int exerciseType = cursor.getInt(cursor
                            .getColumnIndex("exerciseType"));
                    int troubleZoneType = cursor
                            .getInt(cursor.getColumnIndex("troubleZoneType"));
                    double cal = cursor.getDouble(cursor
                            .getColumnIndex("calories"));
                    double progress = cursor
                            .getDouble(cursor.getColumnIndex("progress"));

                    TdWorkout workout = new TdWorkout(_id, uid, date, endTime, exerciseTime,
                            restTime, category, level, day, exerciseType, troubleZoneType,
                            currExercise, totalExercise, totalExerciseCount, cal, progress);
                    workouts.add(workout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return workouts;
    }


    /**
     * Get the totals of all visible workouts: count, exercise plus rest time and calories.
     */
    public static com.cylalor.thirtydaylib.vo.WorkoutTotals getWorkoutTotals(Context context) {
        com.cylalor.thirtydaylib.vo.WorkoutTotals total = new com.cylalor.thirtydaylib.vo.WorkoutTotals();
        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();

            // An aggregate without GROUP BY always returns one row, so getCount() is 1 even for an
            // empty table; in that case count is 0.
            String sql = "select count(*) as count,sum(exerciseTime) as during,sum(calories) as " +
                    "calories,sum" +
                    "(restTime) as rest from " + "workout" + " " +
                    "WHERE (temp4 is null or temp4 !=1 )";

            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                // The sums are read with getInt, so they have to fit in an int. totalTime adds
                // exercise time and rest time; for example, 600 and 120 give 720.
                int during = cursor.getInt(cursor.getColumnIndex("during"));
                int rest = cursor.getInt(cursor.getColumnIndex("rest"));
                double calories = cursor.getDouble(cursor.getColumnIndex("calories"));

                total.count = count;
                total.totalTime = during + rest;
                total.calories = calories;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return total;
    }


    /**
     * Get a summary of the workouts that ended between startDate and endDate. This include
     * workout count, total exercise time plus rest time and calories.
     */
    public static WeekSummary getWeekSummary(Context context, long startDate,
                                                             long endDate) {
        WeekSummary workoutWeekInfo = new WeekSummary();
        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();

            mCursor = db.query("workout", null, null, null, null, null,
                    "endTime desc");

            // endTime is compared inclusively at both ends, which matches the Sunday 00:00:00.000
            // to Saturday 23:59:59.999 ranges that loadWorkoutPage builds. Hidden rows are
            // excluded.
            String sql = "select count(*) as c,sum(exerciseTime) as d, sum(calories) as cal,sum" +
                    "(restTime) as r from " + "workout" + " as total " +
                    "where " + "endTime" + " >= " +
                    startDate + " and " + "endTime" + " "
                    + "<= " + endDate + " and (temp4 is null or temp4 !=1 )";

            mCursor.close();
            mCursor = db.rawQuery(sql, null);
            // This first value is the row count of the aggregate result, which is one row. The
            // value of c replaces it below, so callers see the real number of workouts.
            workoutWeekInfo.setWorkoutCount(mCursor.getCount());
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                int c = mCursor.getInt(mCursor.getColumnIndex("c"));
                int d = mCursor.getInt(mCursor.getColumnIndex("d"));
                int r = mCursor.getInt(mCursor.getColumnIndex("r"));
                double cal = mCursor.getDouble(mCursor.getColumnIndex("cal"));

                workoutWeekInfo.setWorkoutCount(c);
                // Total time is exercise time plus rest time; for example, d = 1500 and r = 300
                // give 1800.
                workoutWeekInfo.setTotalTime(d + r);
                workoutWeekInfo.setCalories(cal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return workoutWeekInfo;
    }

    /**
     * Counts the rows whose category equals workoutCategory and whose day equals day, hidden rows
     * included. Both values are passed as strings through the ? placeholders instead of being
     * concatenated into the SQL.
     */
    public static int countWorkoutsForDay(Context context,
                                          long workoutCategory, int day) {
        int count = 0;
        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query = "SELECT COUNT(*) FROM " + "workout" + " WHERE " +
                "category" + "= ? AND " + "day" +
                " = ?";
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            cursor = db.rawQuery(query, new String[] {workoutCategory+"", day+""});
            // COUNT(*) always yields one row, so the result is 0 only when no row matches or the
            // query fails.
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return count;
    }

    /**
     * Returns the distinct date values of visible workouts, newest first. Workouts that share a
     * date value collapse into one entry, so the list can be shorter than the number of workouts.
     */
    public static List<Long> getWorkoutDates(Context context) {
        SQLiteOpenHelper workoutDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Long> dateList = new ArrayList<>();
        try {
            workoutDBHelper = new WorkoutDbHelper(context);
            db = workoutDBHelper.getReadableDatabase();
            String sql = "SELECT DISTINCT " + "date" +
                    " FROM " +
                    "workout" + " WHERE (temp4 is null or temp4 !=1 )" +
                    " ORDER BY " + "date" + " DESC";
            cursor = db.rawQuery(sql, null);
            // On an empty result moveToFirst returns false, so the do-while is skipped and the
            // list stays empty.
            if (cursor.moveToFirst()) {
                do{
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    dateList.add(date);
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (workoutDBHelper != null) {
                workoutDBHelper.close();
            }
        }
        return dateList;
    }
}
