package com.cylalor.workouthelper.vo;

import java.io.Serializable;

/**
 * One step of a workout; rest defaults to 0, unit to null.
 */
public class ActionListVo implements Serializable {
    public String unit = null;
    public int srcActionId; //原始id
    public int actionId; //ID
    public int time; //时间
    public int rest = 0; //休息时间

    // The step as the custom plans' exercise info page reads it (its "data" extra).
    public int getId() {
        return actionId;
    }

    public int getCount() {
        return time;
    }

    public String getUnit() {
        return unit;
    }
}
