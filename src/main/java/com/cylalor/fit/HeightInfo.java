package com.cylalor.fit;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A height in cm (whole number) and the time it was recorded (ms); 0 and 0 when there is none.
 */
public final class HeightInfo {

    private int height;

    private long time;

    public HeightInfo(int height, long time) {
        this.height = height;
        this.time = time;
    }

    public HeightInfo() {
        this(0, 0L);
    }

    /** Kotlin-style defaults: bit 1 leaves height 0, bit 2 leaves time 0. */
    public HeightInfo(int height, long time, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : height, (mask & 2) != 0 ? 0L : time);
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HeightInfo(height=" + height + ", time=" + time + ")";
    }
}
