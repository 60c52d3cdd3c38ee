/*
 * Walks the onboarding flow under Robolectric: pick a goal, fill in height and weight through
 * picker dialogs, go on to the plan card, then leave for the main screen or the goal's plan. The
 * helpers click and then idle the main looper, so step changes and posted work finish before any
 * assertion. follow turns the last started intent into a real activity so the next screen can be
 * checked. Each test reads back what the screens wrote through the shared preference helpers and
 * the BodyProfileManager singleton, whose cache setUp clears so no earlier test's weight is read
 * back.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cylalor.workout.userprofile.BodyProfileManager;
import com.zaldadex.workout.waterplan.data.WaterPlanPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.IntroParams;
import unnamed.ProUtils;
import unnamed.WorkoutPrefs;

/** The second onboarding flow: goal and profile steps, plan card, then the main screen or the plan. */
@RunWith(RobolectricTestRunner.class)
public class GuideProfileActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BodyProfileManager.INSTANCE.clearCache();
    }

    /**
     * Depth-first collection of the view and all its descendants of the given type; pick relies on
     * this order to match values to wheels.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static void click(View view) {
        view.performClick();
        // Two seconds lets step changes and any posted dialog appear before the next call.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Sets the open picker dialog's wheels and presses its OK button. */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> pickers = find(root, NumberPicker.class, new ArrayList<>());
        // Values go to the wheels in the order they were found; wheels past the last value keep
        // their values, and more values than wheels throws.
        for (int i = 0; i < values.length; i++) pickers.get(i).setValue(values[i]);
        for (Button button : find(root, Button.class, new ArrayList<>())) {
            // Only the button labelled with the platform OK string is pressed, which confirms the
            // dialog.
            if (button.getText().toString().equals(root.getContext().getString(android.R.string.ok))) button.performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The class check runs first, so a wrong screen fails here and not during setup.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        // Three seconds covers delayed work on the new screen before its texts are read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    private GuideProfileActivity open() {
        // The intent the flow is started with (it has no caller in the app)
        GuideProfileActivity guide = Robolectric.buildActivity(GuideProfileActivity.class,
                new Intent(app, GuideProfileActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return guide;
    }

    /** Goal "butt lift", then height 160 cm, weight 65.0 kg and target 55.0 kg, then next. */
    private SetupCardPlanActivity walkToPlanCard() {
        GuideProfileActivity guide = open();
        // Tapping a goal moves on to the profile step, whose container becomes visible.
        click(guide.findViewById(R.id.goal_butt));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.container_guide_profile).getVisibility());
        click(guide.findViewById(R.id.rl_guide_height));
        pick(160);
        click(guide.findViewById(R.id.rl_guide_weight));
        // Weight takes two wheels: 65 and 0 read back as 65.0 kg.
        pick(65, 0);
        click(guide.findViewById(R.id.rl_guide_target_weight));
        pick(55, 0);
        assertEquals("65.0 kg", ((TextView) guide.findViewById(R.id.weight_value_tv)).getText().toString());
        click(guide.findViewById(R.id.guide_profile_btn_next));
        return follow(guide, SetupCardPlanActivity.class);
    }

    @Test
    public void goalAndProfileAreStoredAndThePlanCardLeadsToTheMainScreen() {
        SetupCardPlanActivity card = walkToPlanCard();

        // stored where the main screen (plan level) and the profile screen (body values) read them
        assertEquals(2, WorkoutPrefs.getLevel(app));
        // Height in cm and both weights in kg come back as picked, and the latest body-profile
        // weight matches the picked 65.
        assertEquals(160f, ProUtils.getHeight(app), 0.01f);
        assertEquals(65f, ProUtils.getWeight(app), 0.01f);
        assertEquals(65.0, BodyProfileManager.INSTANCE.getLatestWeight(app), 0.01);
        assertEquals(55f, ProUtils.getTargetWeight(app), 0.01f);
        assertTrue(ProUtils.getBoolean(app, "has_show_guide", false));
        // the flow leaves the unit keys unset on its way to the plan card
        assertFalse(ProUtils.isUnitSet(app));

        // The butt-lift goal stored level 2, which the card shows as intermediate.
        assertEquals(card.getString(R.string.rp_intermediate), text(card, R.id.level_card_tv));
        // BMI 65 kg / (1.60 m)^2 and the target's 55 kg
        assertEquals("25.4", text(card, R.id.tv_guide_bmi_value));
        // 65 / 2.56 = 25.39 rounds to 25.4 and gets the upper-cased overweight label; the target's
        // 55 / 2.56 = 21.48 rounds to 21.5.
        assertEquals(card.getString(R.string.rp_bmi_overweight).toUpperCase(), text(card, R.id.guide_bmi_subtitle));
        assertEquals(card.getString(R.string.target_bmi, "21.5"), text(card, R.id.tv_guide_target_bmi));
        assertEquals(View.VISIBLE, card.findViewById(R.id.go_home_button).getVisibility());
        click(card.findViewById(R.id.go_home_button));
        assertTrue(card.isFinishing());
        Intent main = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(LWIndexActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with EXTRA_FROM_SPLASH set, as it is after skipping.
        assertTrue(main.getBooleanExtra("EXTRA_FROM_SPLASH", false));
    }

    @Test
    public void thePlanButtonOpensThePlanOfTheChosenGoal() {
        SetupCardPlanActivity card = walkToPlanCard();
        click(card.findViewById(R.id.go_workout_button));
        Intent intro = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(LWActionIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The plan reaches the intro as a serialized IntroParams whose first entry carries workout
        // id 127 and the chosen level 2.
        IntroParams params = (IntroParams) intro.getSerializableExtra("workout_data");
        assertEquals(127L, params.workoutDataList.get(0).getWorkoutId());
        assertEquals(2, params.workoutDataList.get(0).getLevel());
    }

    @Test
    public void backReturnsToTheGoalStepAndSkipOpensTheMainScreen() {
        GuideProfileActivity guide = open();
        click(guide.findViewById(R.id.goal_lose_weight));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.back_button).getVisibility());
        // the profile step's title has come in and the goal step's has gone
        assertEquals(1f, guide.findViewById(R.id.title_layout_2).getAlpha(), 0f);
        assertEquals(0f, guide.findViewById(R.id.title_layout_1).getAlpha(), 0f);
        // On the profile step, back returns to the goal step instead of closing the screen: the
        // goal title shows again, the profile container is gone and the back button is hidden.
        guide.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(guide.isFinishing());
        assertEquals(1f, guide.findViewById(R.id.title_layout_1).getAlpha(), 0f);
        assertEquals(View.GONE, guide.findViewById(R.id.container_guide_profile).getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.back_button).getVisibility());

        // Skip works from the goal step: it marks the guide as shown and opens the main screen.
        click(guide.findViewById(R.id.skip_button));
        assertTrue(guide.isFinishing());
        assertTrue(ProUtils.getBoolean(app, "has_show_guide", false));
        Intent main = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(LWIndexActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("EXTRA_FROM_SPLASH", false));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unitButtonsShowTheStoredValuesInLbAndFeetOrKgAndCm() {
        // Stored values that the profile step shows when it opens: 170 cm and 60 kg.
        ProUtils.setHeight(app, 170f);
        ProUtils.setWeight(app, 60f);
        GuideProfileActivity guide = open();
        click(guide.findViewById(R.id.goal_muscle));
        // The muscle goal stores level 4.
        assertEquals(4, WorkoutPrefs.getLevel(app));
        assertEquals("60.0 kg", text(guide, R.id.weight_value_tv));
        assertEquals("170 cm", text(guide, R.id.height_value_tv));

        click(guide.findViewById(R.id.guide_profile_unit_ft));
        // 60 kg / 0.4536 = 132.28 lb, shown as 132.3; 170 cm / 2.54 = 66.9 in = 5 ft 6.9 in, with
        // the inches shown whole as 6.
        assertEquals("132.3 lbs", text(guide, R.id.weight_value_tv));
        assertEquals("5 ft 6 in", text(guide, R.id.height_value_tv));
        // a weight picked in lb is stored in kg and shown in lb
        click(guide.findViewById(R.id.rl_guide_weight));
        pick(150, 0);
        // 150.0 lb × 0.4536 = 68.04 kg is what gets stored, while the label keeps the lb figure.
        assertEquals(68.04f, ProUtils.getWeight(app), 0.01f);
        assertEquals("150.0 lbs", text(guide, R.id.weight_value_tv));

        click(guide.findViewById(R.id.guide_profile_unit_kg));
        // Switching back to kg shows the stored 68.04 kg to one decimal as 68.0.
        assertEquals("68.0 kg", text(guide, R.id.weight_value_tv));
    }

    @Test
    public void planCardInFeetShowsTheSameBmiTheLevelsCardAndAnOunceWaterUnit() {
        ProUtils.setHeight(app, 160f);
        ProUtils.setWeight(app, 65f);
        ProUtils.setTargetWeight(app, 55f);
        // Height unit 3, which the test name ties to feet, and level 4 are stored before the card
        // opens, so it renders in that unit with the expert label.
        ProUtils.setHeightUnit(app, 3);
        WorkoutPrefs.setLevel(app, 4);
        Intent intent = new Intent(app, SetupCardPlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        SetupCardPlanActivity card = Robolectric.buildActivity(SetupCardPlanActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The BMI is the same 25.4 as in the metric walk, since height and weight are stored in cm
        // and kg whatever the display unit.
        assertEquals("25.4", text(card, R.id.tv_guide_bmi_value));
        assertEquals(card.getString(R.string.rp_expert), text(card, R.id.level_card_tv));
        // Opening the card also sets the water plan's capacity unit, which is expected to be 1
        // here.
        assertEquals(1, WaterPlanPref.INSTANCE.getCapacityUnit());
    }

    @Test
    public void planCardCallsABmiBetween16And18_5Underweight() {
        ProUtils.setHeight(app, 160f);
        ProUtils.setWeight(app, 45f);
        // Opened with no intent, so the stored height and weight are the only input.
        SetupCardPlanActivity card = Robolectric.buildActivity(SetupCardPlanActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // 45 / 2.56 = 17.58, shown as 17.6, which falls between 16 and 18.5, so the subtitle is
        // the upper-cased underweight label.
        assertEquals("17.6", text(card, R.id.tv_guide_bmi_value));
        assertEquals(card.getString(R.string.rp_bmi_underweight).toUpperCase(), text(card, R.id.guide_bmi_subtitle));
    }
}
