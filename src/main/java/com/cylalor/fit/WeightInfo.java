package com.cylalor.fit;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A weight in kg and the time it was recorded (ms); 0 and 0 when there is none.
 */
public final class WeightInfo {

    private float weight;

    private long time;

    public WeightInfo(float weight, long time) {
        this.weight = weight;
        this.time = time;
    }

    public WeightInfo() {
        this(0.0f, 0L);
    }

    /** Kotlin-style defaults: bit 1 leaves weight 0, bit 2 leaves time 0. */
    public WeightInfo(float weight, long time, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0f : weight, (mask & 2) != 0 ? 0L : time);
    }

    public final float getWeight() {
        return weight;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "WeightInfo(weight=" + weight + ", time=" + time + ")";
    }
}
