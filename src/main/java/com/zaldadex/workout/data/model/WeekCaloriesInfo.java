package com.zaldadex.workout.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One week of burned calories: the week's workout totals, each day's workout totals, each day's
 * walking calories (dayStepsInfo, seven values once known) and the month title above the week.
 */
public class WeekCaloriesInfo extends WeekWorkoutsInfo {
    private List<Float> dayStepsInfo = new ArrayList<>();

    public WeekCaloriesInfo(WorkoutsInfo workoutsInfo, List<WorkoutsInfo> daysWorkoutsInfo) {
        super(workoutsInfo, daysWorkoutsInfo);
    }

    public List<Float> getDayStepsInfo() {
        return dayStepsInfo;
    }

    public void setDayStepsInfo(List<Float> dayStepsInfo) {
        this.dayStepsInfo = dayStepsInfo == null ? new ArrayList<>() : dayStepsInfo;
    }
}
