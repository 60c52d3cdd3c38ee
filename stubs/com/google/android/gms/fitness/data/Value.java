// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; this stand-in keeps what is written in memory and hands it back when read.
package com.google.android.gms.fitness.data;

public final class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    public float asFloat() {
        return value;
    }
}
