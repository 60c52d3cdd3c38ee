/*
 * Holds the ordered frames of one exercise animation, plus a speed value and two image paths, with
 * a flag that chooses which path getActivePath returns. ActionPlayer reads frames by index, uses
 * each frame's duration as its display delay, and uses the frame count to decide whether to
 * animate at all.
 */
package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionAnimation implements Serializable {

    public final List<ActionFrame> frames = new ArrayList<>();
    private int speed;
    private String primaryPath = "";
    private String altPath = "";
    private boolean usePrimary = true;

    public ActionAnimation(List<ActionFrame> actionFrameList) {
        new HashMap<>();
        // The given frames are copied into this object's own list, so later changes to the
        // caller's list do not affect it.
        frames.addAll(actionFrameList);
    }

    public void setUsePrimary(boolean usePrimary) {
        this.usePrimary = usePrimary;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLooping(boolean loop) {

    }

    public String getActivePath() {
        if (usePrimary) {
            return primaryPath;
        } else {
            return altPath;
        }
    }

    /**
     * Returns null only when there are no frames. Otherwise the index must lie in 0..size-1,
     * because List.get throws outside that range.
     */
    public ActionFrame getFrame(int frameIndex) {
        if (frames.size() > 0) {
            return frames.get(frameIndex);
        }
        return null;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public void setPrimaryPath(String primaryPath) {
        this.primaryPath = primaryPath;
    }

    public String getAltPath() {
        return altPath;
    }

    public void setAltPath(String altPath) {
        this.altPath = altPath;
    }

    /**
     * A single frame counts as a still image, so ActionPlayer's FrameTask loads and schedules
     * nothing for it.
     */
    public boolean isAnimated() {
        return getFrameCount() > 1;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The number of frames. */
    public int size() {
        return frames.size();
    }
}
