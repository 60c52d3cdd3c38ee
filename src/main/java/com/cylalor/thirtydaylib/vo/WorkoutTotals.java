package com.cylalor.thirtydaylib.vo;

/**
 * Totals over all visible stored workouts: how many, their time (exercise plus rest) and calories.
 */
public class WorkoutTotals {
    public int count;
    public long totalTime;
    public double calories;
}
