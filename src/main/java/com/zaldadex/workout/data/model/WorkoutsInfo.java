package com.zaldadex.workout.data.model;

/**
 * Totals of the stored workouts between startTime and endTime: how many, their exercise time and
 * calories. A blank one (no database, nothing stored) has all totals 0.
 */
public class WorkoutsInfo implements IWorkoutModel {
    private long startTime;
    private long endTime;
    private int count;
    private long time;
    private double calories;

    public WorkoutsInfo() {
    }

    public WorkoutsInfo(long startTime, long endTime, int count, long time, double calories) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.time = time;
        this.calories = calories;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public double getCalories() {
        return calories;
    }

    @Override
    public int getType() {
        return MODEL_TYPE_WORKOUTS_INFO;
    }
}
