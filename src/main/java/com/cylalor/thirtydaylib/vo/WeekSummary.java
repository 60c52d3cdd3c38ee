package com.cylalor.thirtydaylib.vo;

/**
 * A week row of the workout history: the week's bounds (a WorkoutInterval) with the number of
 * workouts done in it, their total time (exercise plus rest) and calories.
 */
public class WeekSummary extends WorkoutInterval {
    private int workoutCount;
    private long totalTime;

    public WeekSummary() {
        super();
    }

    public WeekSummary(long startTime, long endTime) {
        super(startTime, endTime);
    }

    public long getStartTime() {
        return getStart();
    }

    public long getEndTime() {
        return getEnd();
    }

    public int getWorkoutCount() {
        return workoutCount;
    }

    public void setWorkoutCount(int workoutCount) {
        this.workoutCount = workoutCount;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
