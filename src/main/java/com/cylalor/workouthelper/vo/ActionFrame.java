package com.cylalor.workouthelper.vo;

import java.io.Serializable;

/**
 * Duration is used by ActionPlayer as a handler message delay, so it is milliseconds.
 */
public class ActionFrame implements Serializable {
    private final int duration;
    private String imageName;

    public ActionFrame(String imageName, int duration) {
        this.imageName = imageName;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getImageName() {
        return imageName;
    }

    /** Where the frame's image is read from (its image name: an asset path or a file). */
    public String getUrl() {
        return getImageName();
    }
}
