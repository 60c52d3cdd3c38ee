package com.cylalor.thirtydaylib.vo;

import java.io.Serializable;

/**
 * One row of the workout history list, which mixes month headers, week summaries and workouts; the
 * type says which kind of row it is (WorkoutDatabase sets 1 on week rows and 2 on workout rows).
 */
public class HistoryItem implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
