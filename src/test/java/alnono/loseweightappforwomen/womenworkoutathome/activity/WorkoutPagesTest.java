/*
 * Robolectric tests that open each page reachable from the plan tab and check what it shows or
 * where it leads. Most tests build a host or intro screen and trigger a click or start call. They
 * then take the intent Robolectric recorded and build the next screen from it with the home tab
 * test's build helper, reusing that class's text lookups and settling too. Data a page needs, such
 * as finished workouts or day progress, is written through the app's database and prefs before the
 * screen is built.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.build;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.clickText;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.findText;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.homeTab;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.root;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.ExploreManager;
import com.cylalor.explore.ui.DisSearchActivity;
import com.cylalor.thirtydaylib.vo.TdWorkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest;
import unnamed.IntroParams;
import unnamed.WorkoutDatabase;
import unnamed.WorkoutPrefs;

/**
 * The pages the plan tab leads to: recent list, search results, a list's link page, an exercise's
 * info page, the plan's days, the BMI web page.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPagesTest {

    @Test
    public void recentCardViewAllListsTheWorkoutsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two finished workouts with ids 1170 and 1169 are saved, both ending within the last 600
        // s, so the recent card and its full list have entries.
        long end = System.currentTimeMillis();
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end - 900_000L, end - 600_000L, 240_000L, 60_000L, 1170L, 0, 0, 0, 0, 10, 10, 10, 20.0, 1.0));
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end - 500_000L, end, 400_000L, 60_000L, 1169L, 0, 0, 0, 0, 12, 12, 12, 30.0, 1.0));
        // The main screen is built only after the saves and settled before its home tab is read.
        FragmentActivity main = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        HomeTabTest.settle();
        // The recent card's view-all link starts the recent list; the recorded intent is then
        // built into that screen.
        homeTab(main).requireView().findViewById(R.id.view_all).performClick();
        Activity recent = build(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(RecentActivity.class, recent.getClass());
        assertNotNull(findText(root(recent), "Lower body toner"));
        assertNotNull(findText(root(recent), "Arm sculpt"));
    }

    @Test
    public void searchResultsListTheModulesWorkouts() throws Exception {
        Activity host = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        // Module 123 is read from the explore data; start must return true and record the results
        // screen's intent.
        IntroParams module = ExploreManager.getModule(host, 123);
        assertTrue(DisSearchResultActivity.Companion.start(host, module));
        Activity results = build(Shadows.shadowOf(host).getNextStartedActivity());
        assertEquals(DisSearchResultActivity.class, results.getClass());
        // Each of the module's three workouts must appear by name in the results.
        assertNotNull(findText(root(results), "Lower body toner"));
        assertNotNull(findText(root(results), "Butt lift"));
        assertNotNull(findText(root(results), "Slim thighs"));
    }

    @Test
    public void workoutListLinkOpensTheLinkPage() throws Exception {
        Activity host = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        // Module 381 opens a workout list page that carries a Learn more link.
        WorkoutListActivity.open(host, ExploreManager.getModule(host, 381));
        Activity list = build(Shadows.shadowOf(host).getNextStartedActivity());
        clickText(root(list), "Learn more");
        // The link page is started from the list screen, so that screen's shadow holds the intent.
        Intent link = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WorkoutLinkActivity.class.getName(), link.getComponent().getClassName());
        Activity page = build(link);
        WebView web = page.findViewById(R.id.explore_web_view);
        // The web view must load exactly the extra_url the intent carried, and that url must be
        // the wiki page with a language parameter appended.
        assertEquals(link.getStringExtra("extra_url"), Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(link.getStringExtra("extra_url").startsWith("https://en.wikipedia.org/w/index.php?title=Abdominal_exercise&lang="));
    }

    @Test
    public void anExercisesInfoPageFromTheIntroShowsItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intro is opened with workout 1168 as the only entry of its list, at position 0, and
        // page tag 1.
        IntroParams params = new IntroParams();
        params.workoutDataList.add(ExploreManager.getWorkout(app, 1168L));
        Activity intro = build(new Intent(app, LWActionIntroActivity.class).putExtra("workout_data", params)
                .putExtra("positionInWorkoutList", 0).putExtra("extra_page_tag", 1));
        // waitForText gives the intro time to fill its rows before one is clicked.
        assertNotNull(waitForText(root(intro), "Crunches"));
        // a row opens the exercise dialog, its video link the exercise's info page
        ((RecyclerView) intro.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Settling lets the exercise dialog open before its video row is clicked.
        HomeTabTest.settle();
        intro.findViewById(R.id.layout_video).performClick();
        Activity info = build(Shadows.shadowOf(intro).getNextStartedActivity());
        assertEquals(ExerciseInfoActivity.class, info.getClass());
        assertNotNull(findText(root(info), "Jumping Jacks 30s"));
        // The picture must actually be set on the image view, not just laid out.
        assertNotNull(((ImageView) info.findViewById(R.id.info_iv_action)).getDrawable());
    }

    /**
     * Reads the fill colour of a day row's status icon. It first fails if the icon is hidden, and
     * the cast fails if the icon is not a GradientDrawable.
     */
    private static int statusColor(RecyclerView days, int position) {
        ImageView status = days.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        return ((GradientDrawable) status.getDrawable()).getColor().getDefaultColor();
    }

    /**
     * The 1400dp tall screen lays out enough rows for holders up to position 9 to exist without
     * scrolling; findViewHolderForAdapterPosition returns null for rows not laid out.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    public void planDayIconsTellDoneRestAndOpenDaysApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Days 0 to 2 of plan 126 are saved with progress and the current day set to 3, so the
        // list holds done, current and later days.
        for (int day = 0; day < 3; day++) WorkoutPrefs.saveProgress(app, 126L, day, 1000, 100);
        WorkoutPrefs.setCurrentDay(app, 3);
        Activity plan = build(new Intent(app, PlanActivity.class).putExtra("extra_workout", 1));
        RecyclerView days = plan.findViewById(R.id.planRecycleView);
        // rows from day 3 on: day 3 done, day 4 today's rest day, day 5 open, day 8 a rest day to come
        int done = statusColor(days, 3);
        int restToday = statusColor(days, 4);
        int rest = statusColor(days, 9);
        // The open day's row shows no status icon at all.
        assertEquals(View.GONE, days.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_status).getVisibility());
        // Putting the three colours in a set checks that all differ: size 3 means no two match.
        assertEquals(3, new HashSet<>(Arrays.asList(done, restToday, rest)).size());
    }

    @Test
    public void planPagesLastRowOpensSearchChangePlanAndReset() throws Exception {
        Activity plan = build(new Intent(RuntimeEnvironment.getApplication(), PlanActivity.class).putExtra("extra_workout", 1));
        RecyclerView days = plan.findViewById(R.id.planRecycleView);
        // The last row holds the plan's footer buttons; it is scrolled to and settled so its
        // holder exists.
        int last = days.getAdapter().getItemCount() - 1;
        days.scrollToPosition(last);
        HomeTabTest.settle();
        View row = days.findViewHolderForAdapterPosition(last).itemView;
        row.findViewById(R.id.plan_bottom_search).performClick();
        // Each footer button records its own next screen, read right after the click so button and
        // screen pair up.
        assertEquals(DisSearchActivity.class.getName(), Shadows.shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.plan_bottom_change).performClick();
        assertEquals(ChangePlanActivity.class.getName(), Shadows.shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        // Restart shows a message looked up as the restart string followed by #, after settling
        // lets it appear.
        row.findViewById(R.id.restart).performClick();
        HomeTabTest.settle();
        assertNotNull(findText(root(plan), plan.getString(R.string.plan_restart_message) + "#"));
    }

    @Test
    public void bmiWebPageLoadsTheLinkItIsGiven() throws Exception {
        // The page reads its url from the Extra_URL extra, spelled with this capitalisation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("Extra_URL", "https://en.wikipedia.org/wiki/Body_mass_index");
        Activity web = build(intent);
        WebView view = web.findViewById(R.id.web_view);
        // The web view's last loaded url must be the given link, unchanged.
        assertEquals("https://en.wikipedia.org/wiki/Body_mass_index", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
