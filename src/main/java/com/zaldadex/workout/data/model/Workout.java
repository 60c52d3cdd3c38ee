/*
 * Holds one workout session as stored by WorkoutRepository. The short constructor derives date as
 * zeroTimeMillis(endTime) and sets updateTime to endTime. Day queries group on date, while week
 * totals and ordering use endTime. getDuration adds exercise and rest time. isDeleted marks a soft
 * delete that every repository read filters out.
 */
package com.zaldadex.workout.data.model;

import com.zaldadex.workout.dateutils.TimeUtils;

import java.io.Serializable;

public class Workout implements Serializable, IWorkoutModel {
    /**
     * A fixed value, so Java serialization accepts streams written under the same id after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = -828560997359093804L;
    private double calories;
    private int curActionIndex;
    private int day;
    /**
     * The key for day grouping in WorkoutRepository's distinct-day and per-day queries, which
     * compare it with day boundaries.
     */
    private long date;
    private long endTime;
    private int exerciseTime;
    private boolean isDeleted;
    private int restTime;
    private long startTime;
    private int totalActionCount;
    /**
     * Starts at endTime in the short constructor; deleteWorkout sets it to the time of deletion.
     */
    private long updateTime;
    private long workoutId;

    public Workout() {
    }

    public Workout(long workoutId, int day, long startTime, long endTime, int exerciseTime, int restTime, int curActionIndex, int totalActionCount, double calories) {
        // Example: a session ending at 00:10 after starting the evening before gets date =
        // zeroTimeMillis(endTime), so it counts on the day it ended. updateTime equals endTime,
        // and isDeleted is false.
        this(workoutId, day, startTime, endTime, TimeUtils.zeroTimeMillis(endTime), exerciseTime, restTime, curActionIndex, totalActionCount, calories, endTime, false);
    }

    public Workout(long workoutId, int day, long startTime, long endTime, long date, int exerciseTime, int restTime, int curActionIndex, int totalActionCount, double calories, long updateTime, boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.date = date;
        this.exerciseTime = exerciseTime;
        this.restTime = restTime;
        this.curActionIndex = curActionIndex;
        this.totalActionCount = totalActionCount;
        this.calories = calories;
        this.updateTime = updateTime;
        this.isDeleted = isDeleted;
    }

    public double getCalories() {
        return this.calories;
    }

    public int getCurActionIndex() {
        return this.curActionIndex;
    }

    public long getDate() {
        return this.date;
    }

    public int getDay() {
        return this.day;
    }

    public long getDuration() {
        // The two int fields are added first and the sum is then widened; for example 1200
        // exercise plus 300 rest gives 1500.
        return (long) (this.exerciseTime + this.restTime);
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getExerciseTime() {
        return this.exerciseTime;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public int getRestTime() {
        return this.restTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getTotalActionCount() {
        return this.totalActionCount;
    }

    @Override
    public int getType() {
        // The literal 10 equals IWorkoutModel.MODEL_TYPE_WORKOUT.
        return 10;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public long getWorkoutId() {
        return this.workoutId;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setCurActionIndex(int curActionIndex) {
        this.curActionIndex = curActionIndex;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalActionCount(int totalActionCount) {
        this.totalActionCount = totalActionCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * An int overload that widens to the long field, so callers holding an int id need no cast.
     */
    public void setWorkoutId(int workoutId) {
        this.workoutId = (long) workoutId;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }
}
