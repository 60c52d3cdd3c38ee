/*
 * Drives the first-run path under Robolectric. launch() builds the launcher activity and follow()
 * moves to each activity it starts, while click() and settle() let posted and background work
 * finish. walkGuideToMain() goes through the four guide pages, checking each page's title and unit
 * wheel, then the profile step's BMI, and returns the main screen. The tests build on that walk: a
 * second launch skips the guide, pounds and feet are stored as kg and cm, and the bottom
 * navigation swaps the visible tab fragment.
 */
package alnono.loseweightappforwomen.womenworkoutathome;

import static alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import unnamed.ProUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import com.cylalor.workout.userprofile.BodyProfileManager;

import alnono.loseweightappforwomen.womenworkoutathome.activity.GuideActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.SetupProfileActivity;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.BmiFragment;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.FragmentSetting;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeFragment;

/** The app's start: splash, first-run guide, profile step, main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HostDevice.prepare(app);
        // The body profile cache is cleared before each test, so a weight cached by an earlier
        // test is not read back.
        BodyProfileManager.INSTANCE.clearCache();
    }

    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        return follow(splash);
    }

    /** Runs the main looper, then builds the activity that the current one started. */
    private static Activity follow(Activity from) throws Exception {
        // Six seconds covers the splash's timers; if nothing was started, the assertion message
        // names the activity that stayed put.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    /** Runs the main looper while the background loads (Lottie reads its asset off the main thread) end. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of half a second of looper time, with a short real sleep in each so other
        // threads can post their results: about fifteen simulated seconds in all.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * TITLES and PAGES are indexed by guide page: 0 is the level list, 1 the current weight, 2 the
     * target weight and 3 the height.
     */
    private static final int[] TITLES = {R.string.main_choose_your_level, R.string.guide_current_weight_title,
            R.string.target_weight_title, R.string.guide_height_title};
    private static final int[] PAGES = {R.id.levelLayout, R.id.currentWeightLayout, R.id.targetWeightLayout, R.id.heightLayout};

    /** The view and all its parents are visible at full alpha. */
    private static boolean shown(View view) {
        // The walk climbs through parents and stops at the first parent that is not a View, so the
        // window root ends it; any ancestor that is not visible or is partly transparent makes the
        // view count as not shown.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() < 1f) return false;
        }
        return true;
    }

    /** The guide page shows its own title and its content (the level list or a wheel), and no other page's title. */
    private static void assertGuidePage(Activity guide, int page) {
        for (int i = 0; i < TITLES.length; i++) {
            View title = findText(guide.getWindow().getDecorView(), guide.getString(TITLES[i]));
            // The message is the title text; a title must show exactly when i is the expected
            // page, so a stale title left on another page fails as well.
            assertEquals(guide.getString(TITLES[i]), i == page, title != null && shown(title));
        }
        assertTrue(shown(guide.findViewById(PAGES[page])));
    }

    private static NumberPickerView wheel(Activity guide, int page, int id) {
        // The search starts inside the page's own layout because the wheel pages hold pickers with
        // the same ids; a search over the whole window would find the first page's picker.
        return guide.findViewById(PAGES[page]).findViewById(id);
    }

    private Activity walkGuideToMain() throws Exception {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        // the guide and the profile step draw their own top rows (Skip, back): no window bar over them
        assertNull(((androidx.appcompat.app.AppCompatActivity) guide).getSupportActionBar());
        assertGuidePage(guide, 0);
        View level = findText(guide.getWindow().getDecorView(), "Beginner");
        assertNotNull(level);
        // Tapping a level moves the guide on to page 1, the current-weight page.
        click(level);
        // Pages 1 to 3 each get a unit check and a Next tap; the last Next makes the guide start
        // the profile step.
        for (int page = 1; page <= 3; page++) {
            assertGuidePage(guide, page);
            // kg was kept on the weight pages, so the height page opens in cm
            assertEquals(0, wheel(guide, page, R.id.picker_secondary).getValue());
            click(guide.findViewById(R.id.btn_next));
        }
        Activity profile = follow(guide);
        assertEquals(SetupProfileActivity.class, profile.getClass());
        assertNull(((androidx.appcompat.app.AppCompatActivity) profile).getSupportActionBar());
        settle();
        // The BMI shown is the stored kg over the stored height in metres squared.
        float metres = ProUtils.getHeight(profile) / 100f;
        // Worked example: 60 kg at 165 cm gives 60 / 1.65² = 60 / 2.7225 ≈ 22.04, shown as "22.0";
        // the English locale keeps the decimal separator a dot.
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.1f", ProUtils.getWeight(profile) / (metres * metres)),
                ((TextView) profile.findViewById(R.id.textView_count)).getText().toString());
        // Next brings up the go_home button only after its content settles, so settle() runs
        // before visibility is checked.
        click(profile.findViewById(R.id.next));
        settle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.go_home).getVisibility());
        click(profile.findViewById(R.id.go_home));
        return follow(profile);
    }

    private static Fragment visibleTab(FragmentActivity activity, Class<? extends Fragment> type) {
        // The tabs live in the child fragment managers of the top-level fragments, so both levels
        // are searched; a hidden fragment is a tab that is not showing.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && !child.isHidden()) return child;
            }
        }
        return null;
    }

    @Test
    public void freshStartWalksTheGuideToTheMainScreenAndASecondStartSkipsIt() throws Exception {
        Activity main = walkGuideToMain();
        assertEquals(LWIndexActivity.class, main.getClass());
        assertNotNull(visibleTab((FragmentActivity) main, HomeFragment.class));

        // The second launch sees the values stored by the first walk, so the splash must lead
        // straight to the main screen with no guide.
        Activity again = launch();
        assertEquals(LWIndexActivity.class, again.getClass());
    }

    @Test
    public void poundsPickedInTheGuideAreStoredAsKgAndTheHeightPageOpensInFeetAndInches() throws Exception {
        Activity guide = launch();
        click(findText(guide.getWindow().getDecorView(), "Beginner"));
        // Secondary value 1 selects pounds; 150 lb × 0.45359 ≈ 68.04 kg, the value asserted below.
        wheel(guide, 1, R.id.picker_secondary).selectValue(1, true);
        wheel(guide, 1, R.id.picker_primary).selectValue(150, true);
        click(guide.findViewById(R.id.btn_next));
        // the target page opens in lb too
        assertEquals(1, wheel(guide, 2, R.id.picker_secondary).getValue());
        wheel(guide, 2, R.id.picker_primary).selectValue(130, true);
        click(guide.findViewById(R.id.btn_next));

        // The same 68.04 kg must reach both the preference store and the body profile; the target
        // of 130 lb × 0.45359 ≈ 58.97 kg.
        assertEquals(68.04f, ProUtils.getWeight(app), 0.01f);
        assertEquals(68.04, BodyProfileManager.INSTANCE.getLatestWeight(app), 0.01);
        assertEquals(58.97f, ProUtils.getTargetWeight(app), 0.01f);
        // The height page opens with secondary value 1, the imperial unit, because pounds were
        // picked on the weight pages.
        assertEquals(1, wheel(guide, 3, R.id.picker_secondary).getValue());
        // 5 ft on the primary wheel and 5 in on the sub wheel: 65 in × 2.54 = 165.1 cm, checked
        // after Next.
        wheel(guide, 3, R.id.picker_primary).selectValue(5, true);
        wheel(guide, 3, R.id.picker_sub).selectValue(5, true);
        click(guide.findViewById(R.id.btn_next));
        assertEquals(165.1f, ProUtils.getHeight(app), 0.01f);
    }

    @Test
    public void bottomNavigationSwitchesBetweenPlanReportAndSettings() throws Exception {
        FragmentActivity main = (FragmentActivity) walkGuideToMain();
        BottomNavigationView navigation = main.findViewById(R.id.home_bottom_navigation);

        // Item 2 holds BmiFragment; the looper idle lets the fragment transaction commit before
        // the tabs are inspected.
        navigation.setSelectedItemId(R.id.bottom_navigation_item_2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(visibleTab(main, BmiFragment.class));
        // The home tab must be hidden while another tab shows, not merely covered by it.
        assertTrue(visibleTab(main, HomeFragment.class) == null);

        navigation.setSelectedItemId(R.id.bottom_navigation_item_3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(visibleTab(main, FragmentSetting.class));

        navigation.setSelectedItemId(R.id.bottom_navigation_item_1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(visibleTab(main, HomeFragment.class));
    }
}
