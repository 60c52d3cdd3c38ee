package unnamed;

import java.util.Calendar;

/**
 * The weight the app stores in its records (kg, as the guide and the weight chart save it) as the
 * weight it exchanges with Google Fit (kg too), and the day a time falls on.
 */
public final class UnitUtils {

    private UnitUtils() {
    }

    /** A stored weight (kg) as the kg value that Fit takes. */
    public static double toDisplayWeight(double storedWeight) {
        return storedWeight;
    }

    /** A weight in kg (from Fit) as the kg value the records store. */
    public static double toStorageWeight(double kg) {
        return kg;
    }

    /** Midnight, in the default time zone, of the day that holds the given time. */
    public static long toDayTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
