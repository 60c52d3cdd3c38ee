/*
 * Saves two workouts through WorkoutDatabase and reads them back in several forms. These are the
 * full list, the latest workout, a history list of month headers, week summaries and workouts, and
 * the totals. Hiding one workout must then drop it from the visible count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cylalor.thirtydaylib.vo.HistoryItem;
import com.cylalor.thirtydaylib.vo.MonthHeader;
import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.thirtydaylib.vo.WeekSummary;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDatabaseTest {

    @Test
    public void historyIsStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis();
        // The first two arguments are offsets before end: 60 and 50 minutes for the first workout,
        // about 16.7 minutes and 0 for the second. The 13th arguments, 42.0 and 30.0, sum to the
        // 72.0 calories checked below.
        TdWorkout first = new TdWorkout(end - 3_600_000L, end - 3_000_000L, 600_000L, 60_000L, 21L, 1, 3, 0, 0, 10, 10, 10, 42.0, 1.0);
        TdWorkout second = new TdWorkout(end - 1_000_000L, end, 500_000L, 50_000L, 7L, 1, 0, 0, 0, 8, 8, 8, 30.0, 1.0);
        assertTrue(WorkoutDatabase.saveWorkout(context, first));
        assertTrue(WorkoutDatabase.saveWorkout(context, second));

        List<TdWorkout> all = WorkoutDatabase.getAllWorkouts(context, false);
        assertEquals(2, all.size());
        // The second workout's end time equals end, so getLatestWorkout must return that workout.
        assertEquals(end, WorkoutDatabase.getLatestWorkout(context).getEndTime());

        List<HistoryItem> history = WorkoutDatabase.loadWorkoutHistory(context, null, 10);
        // The history list opens with a month header before any week or workout entry.
        assertTrue(history.get(0) instanceof MonthHeader);
        WeekSummary week = null;
        int workouts = 0;
        for (HistoryItem item : history) {
            // Only the first week summary in the list is kept.
            if (item instanceof WeekSummary && week == null) {
                week = (WeekSummary) item;
            }
            if (item instanceof TdWorkout) {
                workouts++;
            }
        }
        assertEquals(2, workouts);
        assertTrue(week.getWorkoutCount() >= 1);
        // There are two workouts in the totals, with 42.0 + 30.0 = 72.0 calories.
        assertEquals(2, WorkoutDatabase.getWorkoutTotals(context).count);
        assertEquals(72.0, WorkoutDatabase.getWorkoutTotals(context).calories, 0.001);

        // a hidden workout drops out of the visible totals
        WorkoutDatabase.hideWorkout(context, all.get(0).getId());
        assertEquals(1, WorkoutDatabase.getWorkoutTotals(context).count);
    }
}
