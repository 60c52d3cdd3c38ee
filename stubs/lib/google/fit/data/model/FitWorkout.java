// Stand-in for the in-house Google Fit module (lib.google.fit; Google Fit is a device service that
// is not here): a workout session as it would be written to Fit.
package lib.google.fit.data.model;

public class FitWorkout {
    private final String name;
    private final long startTime;
    private final long endTime;
    private final float calories;

    public FitWorkout(String name, long startTime, long endTime, float calories) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.calories = calories;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getCalories() {
        return calories;
    }
}
