package com.zj.lib.guidetips;

import android.text.TextUtils;

import exercisedata.ExerciseFrame;

/**
 * One entry of an exercise's "playspeeds" (man/woman): the frame's name and how long it shows. It
 * is an ExerciseFrame, so the lists go straight into ExerciseVo's frame lists: a name made of digits
 * is the frame index, the speed is the frame's duration in ms.
 */
public class PlaySpeedItem extends ExerciseFrame {
    private String name;
    private int speed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        if (!TextUtils.isEmpty(name) && TextUtils.isDigitsOnly(name)) {
            index = Integer.parseInt(name);
        }
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        duration = speed;
    }
}
