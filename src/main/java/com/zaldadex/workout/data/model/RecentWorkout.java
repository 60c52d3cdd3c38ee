/*
 * Holds one recently used workout, keyed by workoutId, as WorkoutRepository stores it. lastTime
 * orders the recent list newest first. workedCount counts the saves of a live row. isDeleted marks
 * a soft delete, which also sets the count to 0.
 */
package com.zaldadex.workout.data.model;

public class RecentWorkout {
    private int day;
    private boolean isDeleted;
    /**
     * Boxed, like progress, so it may be null; getRecentWorkout sorts on it.
     */
    private Long lastTime;
    private int leftDayCount;
    private Float progress;
    private int workedCount;
    /**
     * The primary key: saveRecentWorkout and deleteRecentWorkout load by it, and insertOrReplace
     * matches on it.
     */
    private Long workoutId;

    public RecentWorkout() {
    }

    /**
     * Sets every field as given; no values are derived here.
     */
    public RecentWorkout(Long workoutId, int day, Long lastTime, int workedCount, Float progress, int leftDayCount, boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.lastTime = lastTime;
        this.workedCount = workedCount;
        this.progress = progress;
        this.leftDayCount = leftDayCount;
        this.isDeleted = isDeleted;
    }

    /**
     * Starts workedCount at 1 and isDeleted at false; saveRecentWorkout replaces the 1 with the
     * stored count plus one when a live row already exists.
     */
    public RecentWorkout(Long workoutId, int day, Long lastTime, Float progress, int leftDayCount) {
        this(workoutId, day, lastTime, 1, progress, leftDayCount, false);
    }

    public int getDay() {
        return this.day;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public Long getLastTime() {
        return this.lastTime;
    }

    public int getLeftDayCount() {
        return this.leftDayCount;
    }

    public Float getProgress() {
        return this.progress;
    }

    public int getWorkedCount() {
        return this.workedCount;
    }

    public Long getWorkoutId() {
        return this.workoutId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public void setLeftDayCount(int leftDayCount) {
        this.leftDayCount = leftDayCount;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public void setWorkedCount(int workedCount) {
        this.workedCount = workedCount;
    }

    public void setWorkoutId(Long workoutId) {
        this.workoutId = workoutId;
    }
}
