package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.build;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.clickText;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.findText;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.homeTab;
import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.cylalor.explore.ExploreManager;
import com.cylalor.thirtydaylib.vo.TdWorkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest;
import unnamed.IntroParams;
import unnamed.WorkoutDatabase;

/** The pages the plan tab leads to: recent list, search results, a list's link page, the BMI web page. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPagesTest {

    @Test
    public void recentCardViewAllListsTheWorkoutsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis();
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end - 900_000L, end - 600_000L, 240_000L, 60_000L, 1170L, 0, 0, 0, 0, 10, 10, 10, 20.0, 1.0));
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end - 500_000L, end, 400_000L, 60_000L, 1169L, 0, 0, 0, 0, 12, 12, 12, 30.0, 1.0));
        FragmentActivity main = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        HomeTabTest.settle();
        homeTab(main).requireView().findViewById(R.id.view_all).performClick();
        Activity recent = build(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(RecentActivity.class, recent.getClass());
        assertNotNull(findText(root(recent), "Lower body toner"));
        assertNotNull(findText(root(recent), "Arm sculpt"));
    }

    @Test
    public void searchResultsListTheModulesWorkouts() throws Exception {
        Activity host = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        IntroParams module = ExploreManager.getModule(host, 123);
        assertTrue(DisSearchResultActivity.Companion.start(host, module));
        Activity results = build(Shadows.shadowOf(host).getNextStartedActivity());
        assertEquals(DisSearchResultActivity.class, results.getClass());
        assertNotNull(findText(root(results), "Lower body toner"));
        assertNotNull(findText(root(results), "Butt lift"));
        assertNotNull(findText(root(results), "Slim thighs"));
    }

    @Test
    public void workoutListLinkOpensTheLinkPage() throws Exception {
        Activity host = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        WorkoutListActivity.open(host, ExploreManager.getModule(host, 381));
        Activity list = build(Shadows.shadowOf(host).getNextStartedActivity());
        clickText(root(list), "Learn more");
        Intent link = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WorkoutLinkActivity.class.getName(), link.getComponent().getClassName());
        Activity page = build(link);
        WebView web = page.findViewById(R.id.explore_web_view);
        assertEquals(link.getStringExtra("extra_url"), Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(link.getStringExtra("extra_url").startsWith("https://en.wikipedia.org/w/index.php?title=Abdominal_exercise&lang="));
    }

    @Test
    public void bmiWebPageLoadsTheLinkItIsGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("Extra_URL", "https://en.wikipedia.org/wiki/Body_mass_index");
        Activity web = build(intent);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://en.wikipedia.org/wiki/Body_mass_index", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
