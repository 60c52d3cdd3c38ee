// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; this stand-in keeps what is written in memory and hands it back when read.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_HEIGHT = new Field("height");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_CALORIES = new Field("calories");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
