package com.zaldadex.workout.db;

import com.zaldadex.workout.data.model.Workout;

import unnamed.AbstractDao;
import unnamed.Property;

/**
 * Workout rows are keyed by endTime, not workoutId. Two sessions with the same endTime share one
 * "_id" and collide.
 */
public class WorkoutDao extends AbstractDao<Workout, Long> {

    public static final String TABLENAME = "WORKOUT";

    /**
     * Properties of entity Workout.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 11 with no gaps. Only EndTime is flagged as the primary key, and
         * WORKOUT_ID is an ordinary column, so one workout can have many rows.
         */
        public final static Property WorkoutId = new Property(0, long.class, "workoutId", false, "WORKOUT_ID");
        public final static Property Day = new Property(1, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        /**
         * This key is what identifies a stored session. Changing endTime for an existing row
         * changes its identity.
         */
        public final static Property EndTime = new Property(3, long.class, "endTime", true, "_id");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        public final static Property ExerciseTime = new Property(5, int.class, "exerciseTime", false, "EXERCISE_TIME");
        public final static Property RestTime = new Property(6, int.class, "restTime", false, "REST_TIME");
        public final static Property CurActionIndex = new Property(7, int.class, "curActionIndex", false, "CUR_ACTION_INDEX");
        public final static Property TotalActionCount = new Property(8, int.class, "totalActionCount", false, "TOTAL_ACTION_COUNT");
        public final static Property Calories = new Property(9, double.class, "calories", false, "CALORIES");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsDeleted = new Property(11, boolean.class, "isDeleted", false, "IS_DELETED");
    }


}
