package unnamed;

import com.zaldadex.workout.health.UnitConverter;

import java.util.Calendar;

/**
 * Conversions between the weight the app stores (lbs, as in its weight records) and the weight it
 * exchanges with Google Fit (kg), and the day a time falls on.
 */
public final class UnitUtils {

    private UnitUtils() {
    }

    /** A stored weight (lbs) as the kg value that Fit takes. */
    public static double toDisplayWeight(double storedWeight) {
        return UnitConverter.lbsToKg(storedWeight);
    }

    /** A weight in kg (from Fit) as the lbs value the records store. */
    public static double toStorageWeight(double kg) {
        return UnitConverter.kgToLbs(kg);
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
