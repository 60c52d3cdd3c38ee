/*
 * Tests LWHistoryActivity. One test saves two workouts through WorkoutDatabase, opens plan 126 day
 * 2's result page and follows its history link. It then checks one row's date and time, duration
 * and calories-with-level line, plus the other row's calories without a level. The second test
 * opens the history with extra_from set and reads the banner's count. laidOut forces measure and
 * layout so the RecyclerView binds rows, and texts gathers a subtree's text for the banner check.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.ExerciseRecord;
import com.cylalor.thirtydaylib.vo.TdWorkout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.WorkoutDatabase;

/** The history list, reached from the result page's history link. */
@RunWith(RobolectricTestRunner.class)
public class LWHistoryActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Measuring exactly 1080 by 4000 px and laying out at that size gives the list room to create
     * and bind its rows, so getChildAt can reach them.
     */
    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void aFinishedWorkoutIsListedWithDateTimeAndCalories() {
        // Today at 7:05 in the default time zone; the row's time must end with ", 7:05AM".
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 7);
        end.set(Calendar.MINUTE, 5);
        // 12 and 3 minutes are passed as the two durations, and the row must read 15:00, their
        // sum. It must also show 87.3 kcal with level 1.
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end.getTimeInMillis(), end.getTimeInMillis(), 12 * 60_000L, 3 * 60_000L,
                126, 1, 2, 0, 0, 10, 10, 10, 87.3, 100));
        // an hour later, a workout that stores no level (0)
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end.getTimeInMillis() + 3_600_000L, end.getTimeInMillis() + 3_600_000L,
                60_000L, 0L, 126, 0, 2, 0, 0, 10, 10, 10, 12.5, 100));

        ExerciseRecord backData = new ExerciseRecord();
        backData.setWorkoutId(126);
        backData.setDay(2);
        // The result page gets back data for workout 126 day 2, and its tv_history click is what
        // starts the history screen.
        Activity result = Robolectric.buildActivity(ExerciseResultActivity.class,
                new Intent(app, ExerciseResultActivity.class).putExtra("extra_back_data", backData)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        result.findViewById(R.id.tv_history).performClick();
        Intent open = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(LWHistoryActivity.class.getName(), open.getComponent().getClassName());

        Activity history = Robolectric.buildActivity(LWHistoryActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = laidOut(history);
        // row ends as the last child holding a workout time view, and newest as the first such
        // child. The list is expected to show the later workout first, so newest holds the 12.5
        // kcal entry and row the 7:05 one.
        View row = null, newest = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.history_workout_time) != null) row = list.getChildAt(i);
            if (newest == null) newest = row;
        }
        assertTrue("no workout row", row != null);
        String time = ((TextView) row.findViewById(R.id.history_workout_time)).getText().toString();
        assertTrue(time, time.endsWith(", 7:05AM"));
        // The month is checked as the English three-letter abbreviation of today.
        assertTrue(time, time.startsWith(new SimpleDateFormat("MMM", Locale.ENGLISH).format(end.getTime())));
        assertEquals("15:00", ((TextView) row.findViewById(R.id.history_workout_duration)).getText().toString());
        // calories and level, each readable: the plan 126 is level 1
        assertEquals("87.3 kcal · Level 1", ((TextView) row.findViewById(R.id.history_workout_calories)).getText().toString());
        // The workout saved with level 0 shows its calories alone, with no level part.
        assertEquals("12.5 kcal", ((TextView) newest.findViewById(R.id.history_workout_calories)).getText().toString());
    }

    @Test
    public void aReminderOpeningCountsTodaysOneWorkoutInTheBanner() {
        // One minute before now, so the workout counts among today's.
        long end = System.currentTimeMillis() - 60_000L;
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end, end, 60_000L, 0L, 126, 1, 2, 0, 0, 10, 10, 10, 12.5, 100));
        Activity history = Robolectric.buildActivity(LWHistoryActivity.class,
                new Intent(app, LWHistoryActivity.class).putExtra("extra_from", true)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StringBuilder shown = new StringBuilder();
        texts(history.findViewById(R.id.top_message_layout), shown);
        // The banner's texts, joined with '|', must contain the count phrase for the single
        // workout saved.
        assertTrue(shown.toString(), shown.toString().contains("1 workouts finished"));
    }

    private static void texts(View view, StringBuilder into) {
        // Appends each TextView's text followed by '|', in depth-first order, so texts from
        // separate views stay apart.
        if (view instanceof TextView) into.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), into);
        }
    }
}
