// Stand-in for the in-house Google Fit module (lib.google.fit; Google Fit is a device service that
// is not here): what is written is kept in memory, newest last, and handed back when read.
package lib.google.fit.sync;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lib.google.fit.data.model.FitWorkout;

public final class GoogleFitSync {
    /** One body record written to Fit: weight in kg, height in cm, and when. */
    public static final class BodyRecord {
        public final float weightKg;
        public final float heightCm;
        public final long time;

        BodyRecord(float weightKg, float heightCm, long time) {
            this.weightKg = weightKg;
            this.heightCm = heightCm;
            this.time = time;
        }
    }

    private static final List<BodyRecord> bodyRecords = new ArrayList<>();
    private static final List<FitWorkout> workouts = new ArrayList<>();

    private GoogleFitSync() {
    }

    public static synchronized void insertWeight(Context context, float weightKg, float heightCm) {
        bodyRecords.add(new BodyRecord(weightKg, heightCm, System.currentTimeMillis()));
    }

    public static synchronized void insertWorkout(Context context, FitWorkout workout) {
        if (workout != null) {
            workouts.add(workout);
        }
    }

    public static synchronized List<BodyRecord> getBodyRecords() {
        return new ArrayList<>(bodyRecords);
    }

    public static synchronized List<FitWorkout> getWorkouts() {
        return new ArrayList<>(workouts);
    }
}
