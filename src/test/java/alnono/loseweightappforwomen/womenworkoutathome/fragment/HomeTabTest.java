/*
 * Checks the plan tab of the main screen against the shipped workout data and follows each card
 * into the screens it opens. Those screens include the plan page with its week and day rows, the
 * level picker, intro screens and the quick-workout list. The public static helpers do the shared
 * work. They run the main looper with short real sleeps so data loaded off the main thread can
 * arrive, find the home fragment inside its host, find and click views by their exact text, and
 * build the next activity from the intent the previous screen started. Tests that need a recent
 * workout save it to WorkoutDatabase before opening the main screen.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.TdWorkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.ChangePlanActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.FastWorkoutActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroRestActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.PlanActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.WorkoutListActivity;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.WorkoutPrefs;
import unnamed.WorkoutDatabase;

/** The plan tab of the main screen: its cards and modules from the shipped data, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Twenty rounds of 500 ms looper time plus 20 ms of real sleep, about ten virtual seconds in
     * all. The real sleep lets background threads post their results before the next idle runs
     * them.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Looks only one level down, at the children of each top-level fragment, because HomeFragment
     * is hosted inside another fragment. Returns null if it is not there.
     */
    public static HomeFragment homeTab(FragmentActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (child instanceof HomeFragment) return (HomeFragment) child;
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        // contentEquals compares characters, so styled (spanned) text still matches. The match is
        // exact, so "Belly" does not match "Belly fat".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row that shows the text (the view itself or the nearest parent with a listener). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        // The text is used as the failure message, so a missing label is named in the report.
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The looper is idled after the click so that any activity start or dialog it posts is in
        // place when the caller checks.
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the text shows (the screens load their data off the main thread). */
    public static View waitForText(View root, String text) throws InterruptedException {
        // Stops as soon as the text appears. Otherwise it gives up after 100 rounds, each of 200
        // ms looper time and 50 ms real sleep, and returns null.
        for (int i = 0; i < 100 && findText(root, text) == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return findText(root, text);
    }

    public static Activity build(Intent intent) throws Exception {
        assertNotNull(intent);
        // The activity class is loaded from the intent's component name. setup() runs it through
        // create, start and resume, and receives the same intent as extras.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Settles after setup because these screens fill their lists asynchronously.
        settle();
        return activity;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private FragmentActivity openMain() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void planTabShowsPlanCardRecentBodyFocusAndQuickWorkouts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis();
        // A finished workout is saved before the main screen opens, so the recent card has
        // something to show. Its 1168 is the same number the last test expects as the Belly
        // workout's id.
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end - 600_000L, end, 540_000L, 60_000L, 1168L, 0, 0, 0, 0, 12, 12, 12, 40.0, 1.0));
        FragmentActivity main = openMain();
        View tab = homeTab(main).requireView();

        View card = tab.findViewById(R.id.native_workout);
        assertNotNull(findText(card, "Lose Weight"));
        // The card must read 0.0% for plan progress.
        assertNotNull(findText(card, "0.0%"));
        RecyclerView modules = tab.findViewById(R.id.module_recycler_view);
        // Exactly four body-focus modules come from the shipped data.
        assertEquals(4, modules.getAdapter().getItemCount());
        // each body-focus card shows its cover under its name
        for (int i = 0; i < 4; i++) {
            // getChildAt needs all four cards already laid out by the RecyclerView, which settle
            // in openMain allows.
            assertNotNull(((ImageView) modules.getChildAt(i).findViewById(R.id.cardview)).getDrawable());
        }
        View recent = tab.findViewById(R.id.recent_workout_card);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertNotNull(findText(recent, "Belly fat burner"));

        // The quick-workout card starts FastWorkoutActivity, read from the main activity's own
        // queue of started activities.
        tab.findViewById(R.id.fast_workout_card).performClick();
        assertEquals(FastWorkoutActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecentRowOfThePlanNamesItsLevel() throws Exception {
        long end = System.currentTimeMillis();
        WorkoutDatabase.saveWorkout(RuntimeEnvironment.getApplication(),
                new TdWorkout(end - 600_000L, end, 540_000L, 60_000L, 126L, 1, 0, 0, 0, 12, 12, 12, 40.0, 1.0));
        View recent = homeTab(openMain()).requireView().findViewById(R.id.recent_workout_card);
        assertNotNull(findText(recent, "Level 1")); // 126 is the level-1 plan
    }

    @Test
    public void planOpensWeeksAndDaysAndADayItsIntroARestDayTheRestIntro() throws Exception {
        FragmentActivity main = openMain();
        // Tapping the plan card opens the plan page; build turns that intent into a live
        // PlanActivity.
        homeTab(main).requireView().findViewById(R.id.native_workout).performClick();
        Activity plan = build(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(PlanActivity.class, plan.getClass());
        assertEquals("Lose Weight", ((PlanActivity) plan).getSupportActionBar().getTitle());
        RecyclerView days = plan.findViewById(R.id.planRecycleView);
        // 30 days in 5 weeks, and the bottom row
        assertEquals(36, days.getAdapter().getItemCount());
        assertNotNull(findText(days, "Week 1"));

        // Position 0 is the "Week 1" row, so day rows are shifted by one. Position 2 gives day
        // value 1, shown as "Day 2", and position 4 gives day value 3.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intro = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(LWActionIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro receives an IntroParams under "workout_data", and the first workout in it is
        // the day that was tapped.
        IntroParams params = (IntroParams) intro.getSerializableExtra("workout_data");
        ExploreWorkout day2 = params.workoutDataList.get(0);
        // Level 1 corresponds to plan 126, as theRecentRowOfThePlanNamesItsLevel also expects.
        assertEquals(126L, day2.getId());
        assertEquals(1, day2.getDay());
        assertEquals("Lose Weight · Day 2", day2.getName());
        assertEquals("Lose Weight", params.title);

        // day 4 has no exercises: a rest day
        days.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent rest = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(LWActionIntroRestActivity.class.getName(), rest.getComponent().getClassName());
        // The rest intro gets the day's ExploreWorkout under "extra_workout" and not an
        // IntroParams.
        assertEquals(3, ((ExploreWorkout) rest.getSerializableExtra("extra_workout")).getDay());
    }

    @Test
    public void changePlanLevelPostsTheEventAndThePlanCardFollows() throws Exception {
        FragmentActivity main = openMain();
        View card = homeTab(main).requireView().findViewById(R.id.native_workout);
        View level = card.findViewById(R.id.levelImageView);
        level.performClick();
        Activity change = build(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(ChangePlanActivity.class, change.getClass());
        ViewGroup levels = change.findViewById(R.id.layout_levels);
        // The third level row (index 2) is stored as level 3.
        levels.getChildAt(2).performClick();
        settle();
        assertTrue(change.isFinishing());
        assertEquals(3, WorkoutPrefs.getLevel(change));
        // The card object found before the picker opened now shows the level-3 plan name. So the
        // home card updates in place, without the main screen being rebuilt.
        assertNotNull(findText(card, "Lose Belly Fat"));
    }

    @Test
    public void changePlanFromThePlanPageReopensItOnTheNewPlan() throws Exception {
        FragmentActivity main = openMain();
        homeTab(main).requireView().findViewById(R.id.native_workout).performClick();
        Activity plan = build(Shadows.shadowOf(main).getNextStartedActivity());
        // the plan page's "Change plan" (its bottom row) opens the level picker
        Activity change = build(new Intent(plan, ChangePlanActivity.class));
        ((ViewGroup) change.findViewById(R.id.layout_levels)).getChildAt(2).performClick();
        settle();
        // Choosing a level must close the old plan page and start a new one.
        assertTrue(plan.isFinishing());
        Intent next = Shadows.shadowOf(plan).getNextStartedActivity();
        // The new plan page receives the chosen level as an int under "extra_workout".
        assertEquals(3, next.getIntExtra("extra_workout", 0));
        PlanActivity newPlan = (PlanActivity) build(next);
        assertEquals("Lose Belly Fat", newPlan.getSupportActionBar().getTitle());
    }

    @Test
    public void forYouCardsOpenTheirExercisesAndTheirSessionStarts() throws Exception {
        FragmentActivity main = openMain();
        // The for-you card is found by its title text and clicked through its nearest clickable
        // parent.
        clickText(homeTab(main).requireView(), "Face yoga");
        Activity intro = build(Shadows.shadowOf(main).getNextStartedActivity());
        // The intro fills its exercise list off the main thread, so the test waits for a known
        // exercise name before tapping start.
        assertNotNull(waitForText(root(intro), "Cobra Stretch"));
        intro.findViewById(R.id.btn_start).performClick();
        settle();
        assertEquals(ActionActivity.class.getName(),
                Shadows.shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickWorkoutsOpenAListAndTheListAWorkoutIntro() throws Exception {
        // FastWorkoutActivity is built directly; the path from the home card to it is covered in
        // the first test.
        Activity fast = build(new Intent(RuntimeEnvironment.getApplication(), FastWorkoutActivity.class));
        clickText(root(fast), "Belly fat");
        Activity list = build(Shadows.shadowOf(fast).getNextStartedActivity());
        assertEquals(WorkoutListActivity.class, list.getClass());
        assertNotNull(findText(root(list), "Abs 7"));
        // findText matches exactly, so this finds the "Belly" workout row and not the "Belly fat"
        // category.
        clickText(root(list), "Belly");
        Intent intro = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LWActionIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro's first workout must carry the id of the workout that was tapped.
        assertEquals(1168L, ((IntroParams) intro.getSerializableExtra("workout_data")).workoutDataList.get(0).getId());
    }
}
