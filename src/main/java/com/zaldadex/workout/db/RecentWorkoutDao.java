package com.zaldadex.workout.db;

import com.zaldadex.workout.data.model.RecentWorkout;

import unnamed.AbstractDao;
import unnamed.Property;

/**
 * One row per workout: the primary key is workoutId, stored in the "_id" column, so saving again
 * for the same workout replaces that row.
 */
public class RecentWorkoutDao extends AbstractDao<RecentWorkout, Long> {

    public static final String TABLENAME = "RECENT_WORKOUT";

    /**
     * Properties of entity RecentWorkout.
     */
    public static class Properties {
        /**
         * Each first argument is the column ordinal and must stay unique and in sequence. The
         * boxed Long and Float types here differ from the primitive int fields.
         */
        public final static Property WorkoutId = new Property(0, Long.class, "workoutId", true, "_id");
        public final static Property Day = new Property(1, int.class, "day", false, "DAY");
        public final static Property LastTime = new Property(2, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property WorkedCount = new Property(3, int.class, "workedCount", false, "WORKED_COUNT");
        public final static Property Progress = new Property(4, Float.class, "progress", false, "PROGRESS");
        public final static Property LeftDayCount = new Property(5, int.class, "leftDayCount", false, "LEFT_DAY_COUNT");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
    }
}
