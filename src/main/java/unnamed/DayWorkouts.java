/*
 * Holds one calendar day's workouts: the constructor splits a millisecond timestamp into day of
 * month and month in the default time zone and keeps a formatted date label.
 */
package unnamed;

import com.cylalor.thirtydaylib.vo.TdWorkout;

import java.util.ArrayList;
import java.util.Calendar;

import alnono.loseweightappforwomen.womenworkoutathome.utils.DateHelper;

public class DayWorkouts {
    public int day = 0;
    public int month = 0;
    public String dateText;
    public ArrayList<TdWorkout> workouts;

    public DayWorkouts(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        dateText= DateHelper.formatDate(calendar.getTimeInMillis());
    }
}
