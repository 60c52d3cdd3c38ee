package com.zaldadex.workout.data.model;

import java.util.List;

/**
 * One week of workouts: the week's totals, the totals of each of its seven days, and the month
 * title shown above it (empty when the week is not the first of its month in the list).
 */
public class WeekWorkoutsInfo {
    private final WorkoutsInfo workoutsInfo;
    private final List<WorkoutsInfo> daysWorkoutsInfo;
    private String yearMonth = "";

    public WeekWorkoutsInfo(WorkoutsInfo workoutsInfo, List<WorkoutsInfo> daysWorkoutsInfo) {
        this.workoutsInfo = workoutsInfo;
        this.daysWorkoutsInfo = daysWorkoutsInfo;
    }

    public WorkoutsInfo getWorkoutsInfo() {
        return workoutsInfo;
    }

    public List<WorkoutsInfo> getDaysWorkoutsInfo() {
        return daysWorkoutsInfo;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth == null ? "" : yearMonth;
    }
}
