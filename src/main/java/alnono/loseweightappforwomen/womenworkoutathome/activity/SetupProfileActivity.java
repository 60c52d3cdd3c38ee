/*
 * Onboarding screen driven by step through three stages: an intro ring animation (1), the current
 * BMI result followed by a lottie clip (2), and the plan screen with the goal row and plan card
 * (3). Each stage's animation end starts the next. The intro sets step 2 and calls showBmiResult;
 * the clip's finish wires the next button to onBmiClick, which sets step 3 and runs
 * showResultStep; that stage's end shows the plan and home buttons. step is saved on recreation
 * and replayed by restoreStep. Every exit opens LWIndexActivity and finishes, and the plan button
 * also launches the level workout's intro.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zaldadex.workout.waterplan.data.WaterPlanPref;
import com.cylalor.explore.util.ExploreUtils;
import com.obrobex.firebase_analytics.AnalyticsLogger;

import java.math.BigDecimal;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutSettings;
import alnono.loseweightappforwomen.womenworkoutathome.views.LottieView;
import alnono.loseweightappforwomen.womenworkoutathome.views.ProgressRing;
import alnono.loseweightappforwomen.womenworkoutathome.views.WaterRippleView;

import unnamed.AnimatorFactory;
import unnamed.AnimInterpolators;
import unnamed.DebugUtils;
import unnamed.ExerciseLevelHelper;
import unnamed.ExploreWorkout;
import unnamed.DualTextHolder;
import unnamed.ProUtils;
import unnamed.WorkoutDataHelper;
import unnamed.WorkoutItemHolder;
import unnamed.WorkoutPrefs;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;

public class SetupProfileActivity extends AppCompatActivity {


  /**
   * Holders for the two profile rows. They are created in initStepViews and must exist before
   * showBmiResult or showResultStep animate them.
   */
  private DualTextHolder goalStep;
  private DualTextHolder bmiStep;
  /**
   * Plan card holder. It stays null until the first showResultStep inflates the view stub.
   */
  private WorkoutItemHolder progressStep;

  /**
   * Current onboarding stage, from 1 to 3, saved under the key "step" across recreation.
   */
  private int step = 1;


  /**
   * Flags the launch as coming from the splash flow, and finishes this activity so it leaves the
   * back stack.
   */
  private void openIndex() {
    Intent intent = new Intent(this, LWIndexActivity.class);
    intent.putExtra("EXTRA_FROM_SPLASH", true);
    startActivity(intent);
    finish();
  }

  /**
   * Tightens margins, shrinks the lottie view to 150 by 100 dp and moves the center guideline to
   * 71% when the reported screen height is at most 960. Taller screens keep the layout's own
   * values.
   */
  private void adjustLayoutMargins() {
    // only small screens get the compact spacing
    if (ScreenUtils.getScreenHeight(this) > 960) {
      return;
    }
    View row1 = findViewById(R.id.step_profile_A);
    View row2 = findViewById(R.id.step_profile_B);
    LottieView lottieView = findViewById(R.id.image_lottie);
    Button button = findViewById(R.id.next);
    ViewStub progressStub = findViewById(R.id.step_plan_view_stub);

    int padding = ScreenUtils.dp2px(this, 10);
    // The casts assume the stub sits in a FrameLayout and the other views in a ConstraintLayout;
    // any other parent throws ClassCastException.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressStub
        .getLayoutParams();
    layoutParams.topMargin = ScreenUtils.dp2px(this, 0);
    layoutParams.bottomMargin = padding;
    progressStub.setLayoutParams(layoutParams);

    ConstraintLayout.LayoutParams buttonLayoutParams = (ConstraintLayout.LayoutParams) button
        .getLayoutParams();
    buttonLayoutParams.bottomMargin = ScreenUtils.dp2px(this, 9);
    button.setLayoutParams(buttonLayoutParams);


    // The variable is reused for each view, and each cast reads that view's own params.
    buttonLayoutParams = (ConstraintLayout.LayoutParams) lottieView.getLayoutParams();
    buttonLayoutParams.width = ScreenUtils.dp2px(this, 150);
    buttonLayoutParams.height = ScreenUtils.dp2px(this, 100);
    lottieView.setLayoutParams(buttonLayoutParams);

    buttonLayoutParams = (ConstraintLayout.LayoutParams) row1.getLayoutParams();
    buttonLayoutParams.topMargin = ScreenUtils.dp2px(this, 40);
    row1.setLayoutParams(buttonLayoutParams);

    buttonLayoutParams = (ConstraintLayout.LayoutParams) row2.getLayoutParams();
    buttonLayoutParams.topMargin = ScreenUtils.dp2px(this, 40);
    row2.setLayoutParams(buttonLayoutParams);


    Guideline guideline = findViewById(R.id.guideline_center);
    ConstraintLayout.LayoutParams centerParams = (ConstraintLayout.LayoutParams) guideline
        .getLayoutParams();
    centerParams.guidePercent = 0.71f;
    guideline.setLayoutParams(centerParams);
  }

  /**
   * Each bound is exclusive: 18.5 falls in the normal band, 25 in overweight, and anything from 35
   * up in the last band.
   */
  private String getBmiCategory(float bmi) {
    String text;
    if (bmi < 16) {
      text = getString(R.string.underweight_severe_thinness);
    } else if (bmi < 18.5) {
      text = getString(R.string.underweight_moderate_thinness);
    } else if (bmi < 25) {
      text = getString(R.string.underweight_normal);
    } else if (bmi < 30) {
      text = getString(R.string.underweight_overweight);
    } else if (bmi < 35) {
      text = getString(R.string.underweight_obese);
    } else {
      text = getString(R.string.underweight_very_obese);
    }
    return text;

  }

  /**
   * The stored weight is kg and the height is divided by 100, so the stored values are read as
   * kg and cm. For example, 59.87 kg and 165 cm give 59.87 / 2.7225, shown as "22.0". Height must be
   * non-zero: a zero makes the float quotient infinite, and new BigDecimal rejects that with
   * NumberFormatException.
   */
  private String getCurrentBmi() {
    double dd = ProUtils.getWeight(this);
    float h = (float) (ProUtils.getHeight(this) / 100.0);

    BigDecimal bigDecimal = new BigDecimal((float) dd / (h * h));
    // Half-up rounding to one decimal is applied to the exact binary value of the float quotient.
    bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
    String bmi = bigDecimal.toPlainString();
    return bmi;
  }


  /**
   * Same computation as getCurrentBmi, using the target weight for the goal row's text; the height
   * must be non-zero here too.
   */
  private String getTargetBmi() {
    double dd = ProUtils.getTargetWeight(this);
    float h = (float) (ProUtils.getHeight(this) / 100.0);

    BigDecimal bigDecimal = new BigDecimal((float) dd / (h * h));
    bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
    String bmi = bigDecimal.toPlainString();
    return bmi;
  }

  /**
   * Its only caller is the end of the result-stage animation. It forces alpha to 1 whatever
   * earlier button animations left, and it switches the button's action from onBmiClick to
   * onGoPlanClick.
   */
  private void showNextButton() {

    Button button = findViewById(R.id.next);
    button.setVisibility(View.VISIBLE);
    button.setAlpha(1f);
    button.setText(R.string.plan_my_workout);
    button.setOnClickListener(this::onGoPlanClick);

    View goHomeView = findViewById(R.id.go_home);
    // The cast assumes go_home is a TextView. setFlags replaces every paint flag with underline
    // alone, and anti-aliasing is then turned back on.
    Paint paint = ((TextView) goHomeView).getPaint();
    paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    paint.setAntiAlias(true);

    goHomeView.setVisibility(View.VISIBLE);
    goHomeView.setOnClickListener(this::onGoHomeClick);

  }

  /**
   * The index activity is started first, then the guide flags are set on WorkoutSettings and
   * saveProfile launches the level workout's intro.
   */
  private void onGoPlanClick(View view) {
    openIndex();

    WorkoutSettings wi = WorkoutSettings.INSTANCE;
    wi.setFromGuide(true);
    wi.setGuideTag("12");

    saveProfile();
    AnalyticsLogger.logEvent(this, "guide_plan", "go plan");
  }

  private void onGoHomeClick(View view) {
    AnalyticsLogger.logEvent(this, "guide_plan", "go home");
    openIndex();
  }

  /**
   * Wired by showBmiStep. It moves to step 3 before animating, so a save during the animation
   * resumes at the plan screen.
   */
  private void onBmiClick(View view) {
    AnalyticsLogger.logEvent(this, "guide_bmi", "");
    step = 3;
    showResultStep();
  }

  private void onSkipClick(View view) {
    openIndex();
  }


  // utils
  private Animator createEnterAnimator(View view) {
    // The fade and the 320 horizontal slide run together with no duration of their own, so
    // showResultStep sets 480 ms on the enclosing set.
    Animator slide = AnimatorFactory.slideX(view, 320, true, null);
    Animator alpha = AnimatorFactory.fade(view, true, null);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(alpha, slide);
    return set;
  }

  /**
   * Exit counterpart with a fixed 480 ms duration; callers add their own start delays.
   */
  private Animator createExitAnimator(View view) {
    Animator alpha = AnimatorFactory.fade(view, false, null);
    Animator slide = AnimatorFactory.slideX(view, 320, false, null);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(slide, alpha);
    set.setDuration(480);
    return set;
  }




  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_step_profile);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StatusBarUtils.setLightStatusBar(this);
      StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }
    // The rows start transparent, and their texts are set before any animation reads them.
    initStepViews();


    // Only a fresh start plays the intro here; after recreation onRestoreInstanceState replays the
    // saved step instead.
    if (savedInstanceState == null) {
      playIntroAnimation();
    }

    adjustLayoutMargins();

    // The flag is stored as soon as the screen is created, before any stage completes.
    ProUtils.putBoolean(this, "has_show_guide", true);

    if (WorkoutPrefs.getLevel(this) == 1) {
      AnalyticsLogger.logEventWithParams(this, "guide_goal_lose", new String[0], new Object[0]);

      if (!DebugUtils.isRelease()) {
        Log.e("埋点", "guide_goal_lose");
      }
    }

    // Weight unit 3 maps to water capacity unit 1, and every other weight unit maps to 0.
    if (ProUtils.getWeightUnit(this) == 3) {
      WaterPlanPref.INSTANCE.setCapacityUnit(1);
    } else {
      WaterPlanPref.INSTANCE.setCapacityUnit(0);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // This runs after onCreate, which skipped the intro because the bundle was non-null.
    step = savedInstanceState.getInt("step");
    restoreStep();
  }

  /**
   * Step 1 replays the intro from the start and step 2 replays the BMI result and its clip. Step 3
   * sets the visibility and texts that showBmiResult would have set, then replays the plan
   * animation.
   */
  private void restoreStep() {
    switch (step) {
      case 1: {
        playIntroAnimation();
      }
      break;

      case 2: {
        showBmiResult();
      }
      break;

      case 3: {
        View mask = findViewById(R.id.anim_mask);
        mask.setVisibility(View.GONE);
        findViewById(R.id.container_result).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textView_count)).setText(getCurrentBmi());
        TextView bmiLabel = findViewById(R.id.my_plan_title);
        bmiLabel.setText(buildStatusText(bmiLabel));
        showResultStep();
      }
      break;
    }

  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    outState.putInt("step", step);
    super.onSaveInstanceState(outState);
  }

  private void initStepViews() {
    View goalContainer = findViewById(R.id.step_profile_A);
    View bmiContainer = findViewById(R.id.step_profile_B);
    goalStep = new DualTextHolder(goalContainer);
    bmiStep = new DualTextHolder(bmiContainer);

    goalStep.getRootView().setAlpha(0f);

    goalStep.setNameResId(R.string.lbl_bmi);
    // The goal row shows the target BMI, so a zero height already fails here during onCreate.
    goalStep.setCountText(getString(R.string.bmi_number, getTargetBmi()));

    bmiStep.setNameResId(R.string.lbl_bmi);
    bmiStep.setCountResId(R.string.underweight_value);
    bmiStep.getRootView().setAlpha(0f);
  }


  /**
   * Called when the lottie clip ends; from here the next button advances to step 3. The button
   * slides 70 dp vertically and fades over 480 ms with the standard interpolator.
   */
  private void showBmiStep() {
    Button button = findViewById(R.id.next);
    button.setOnClickListener(this::onBmiClick);

    Animator ani1 = AnimatorFactory.slideY(button, ScreenUtils.dp2px(this, 70), false, null);
    Animator ani2 = AnimatorFactory.fade(button, false, null);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(ani1, ani2);
    set.setDuration(480);
    set.setInterpolator(AnimInterpolators.standard());
    set.start();
  }

  private void showResultStep() {
    View skipView = findViewById(R.id.skip);
    skipView.setVisibility(View.VISIBLE);
    skipView.setOnClickListener(this::onSkipClick);

    // progressStep is created once. The null check guards a stub that has already been replaced by
    // its inflated layout.
    if (progressStep == null) {
      ViewStub viewStub = findViewById(R.id.step_plan_view_stub);
      if (viewStub != null) {
        viewStub.inflate();
      }
      View plan = findViewById(R.id.step_plan_root);
      progressStep = new WorkoutItemHolder(plan);
    }

    TextView countView = findViewById(R.id.textView_count);
    TextView unitView = findViewById(R.id.textView_unit);
    TextView titleView = findViewById(R.id.my_plan_title);
    LottieView lottieView = findViewById(R.id.image_lottie);

    skipView.setAlpha(0f);

    Animator sAni0 = AnimatorFactory.fade(skipView, false, null);
    sAni0.setDuration(600);

    // The row swap, the card entry, the four text enters and the skip fade all start together. The
    // texts run 480 ms and skip runs 600 ms, and when the whole set ends, showNextButton switches
    // the button to the plan action.
    Animator p0 = DualTextHolder.buildSwapAnimatorA(bmiStep, goalStep);
    Animator p1 = progressStep.createEnterAnimator();

    Animator p2 = createEnterAnimator(countView);
    Animator p3 = createEnterAnimator(unitView);
    Animator p4 = createEnterAnimator(titleView);
    Animator p5 = createEnterAnimator(lottieView);

    AnimatorSet set0 = new AnimatorSet();
    set0.playTogether(p2, p3, p4, p5);
    set0.setDuration(480);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(p0, p1, set0, sAni0);
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        showNextButton();
      }
    });
    set.start();

  }

  private void showBmiResult() {
    AnalyticsLogger.logEvent(this, "guide_animation", "");
    // Hides the mask and shows the result container, then fills in the current BMI and its
    // category label.
    findViewById(R.id.anim_mask).setVisibility(View.GONE);
    findViewById(R.id.container_result).setVisibility(View.VISIBLE);

    TextView countView = findViewById(R.id.textView_count);
    TextView unitView = findViewById(R.id.textView_unit);

    countView.setText(getCurrentBmi());

    TextView bmiLabel = findViewById(R.id.my_plan_title);
    bmiLabel.setText(buildStatusText(bmiLabel));

    // The goal row hide and three exits run together; count and unit start at 240 ms and the label
    // at 360 ms.
    Animator goalHide = goalStep.createHideAnimator();
    Animator a0 = createExitAnimator(countView);
    a0.setStartDelay(240);
    Animator a1 = createExitAnimator(unitView);
    a1.setStartDelay(240);
    Animator a2 = createExitAnimator(bmiLabel);
    a2.setStartDelay(360);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        a0,
        a1,
        a2,
        goalHide
    );
    set.addListener(new AnimatorListenerAdapter() {
      void playLottie(LottieView lottieView) {
        lottieView.setLottiePath("wc.json");
        // When the clip ends, showBmiStep makes the next button lead to step 3.
        lottieView.setListener(this::onLottieFinished);
        lottieView.playAnimation(false);
      }

      void onLottieFinished() {
        showBmiStep();
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        LottieView lottieView = findViewById(R.id.image_lottie);
        lottieView.setProgress(0f);
        // The clip starts 840 ms after the set begins (480 + 120 * 3). Its progress is reset to 0
        // first so a replay starts from the first frame.
        int delay = 0 + 480 + 120 * 3;
        lottieView
            .postDelayed(() -> {
              playLottie(lottieView);
            }, delay);
      }
    });

    set.start();

  }

  /**
   * The resource must contain %s, otherwise pos is -1 and setSpan throws. The span runs from pos
   * to pos plus the category length. For example, "Status: %s" with NORMAL gives pos 8 and a span
   * from 8 to 14.
   */
  private SpannableString buildStatusText(TextView bmiLabel) {
    String text1 = getString(R.string.underweight_current_status);
    int pos = text1.indexOf("%s");
    // Parses the rounded one-decimal string back to a float, so the band uses the displayed value:
    // 18.46 displays as 18.5 and is labelled normal.
    String category = getBmiCategory(Float.valueOf(getCurrentBmi())).toUpperCase();

    int endPos = pos + category.length();
    text1 = getString(R.string.underweight_current_status, category);
    SpannableString spannableString = new SpannableString(text1);
    spannableString.setSpan(
        new AbsoluteSizeSpan((int) (bmiLabel.getTextSize() * 1.02d)), pos, endPos,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    spannableString.setSpan(
        boldSpan, pos, endPos,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Builds the explore entry for the workout id mapped from the saved level, with type 0, index 0
   * and the icon for that workout's level, then launches its action intro.
   */
  private void saveProfile() {

    ExploreWorkout exploreWorkout = new ExploreWorkout();
    int level = WorkoutPrefs.getLevel(this);
    long defaultId = ExerciseLevelHelper.getLevelId(this, level);
    exploreWorkout.setWorkoutId(defaultId);
    exploreWorkout.setType(0);
    exploreWorkout.setLevel(level);
    exploreWorkout.setIndex(0);
    exploreWorkout.setName(getString(WorkoutDataHelper.INSTANCE.getNameRes(defaultId)));


    exploreWorkout.setImage(WorkoutDataHelper.INSTANCE.getImage(this, 0));
    int ex = WorkoutDataHelper.INSTANCE.getLevel(defaultId);
    int levelExRes = ExerciseLevelHelper.getLevelIconRes(ex);
    exploreWorkout.setIcon(ExploreUtils.getResourceUri(this, levelExRes));

    CommonUtils.launchActionIntro(this, exploreWorkout, 1, "");

  }


  // playIntroAnimation
  private void playIntroAnimation() {
    ImageView image0 = findViewById(R.id.image_button);
    ProgressRing image1 = findViewById(R.id.progress_path);
    WaterRippleView image2 = findViewById(R.id.ripple_view);
    image2.setCorner(2);
    TextView image3 = findViewById(R.id.ripple_view_text);

    // Timeline: the entry slides and fades run from 0 to 600 ms, and the ring's progressAngle
    // sweeps 0 to 360 over 1300 ms. The exit group starts at 1300 ms and lasts 440 ms, so the
    // whole set ends at 1740 ms.
    Animator a0 = AnimatorFactory.slideY(image0, 76, false, null);
    Animator a1 = AnimatorFactory.fade(image0, false, null);
    Animator a2 = AnimatorFactory.slideY(image1, 76, false, null);
    Animator a3 = AnimatorFactory.fade(image1, false, null);
    Animator a4 = AnimatorFactory.slideY(image3, 76, false, null);
    Animator a5 = AnimatorFactory.fade(image3, false, null);

    AnimatorSet set0 = new AnimatorSet();
    set0.playTogether(a1, a0, a3, a2, a4, a5);
    set0.setDuration(600);

    // ObjectAnimator finds setProgressAngle(int) on ProgressRing by name, so renaming that setter
    // stops the sweep.
    Animator a6 = ObjectAnimator.ofInt(image1, "progressAngle", 0, 360);
    a6.setDuration(1300);

    Animator a7 = AnimatorFactory.slideOut(image0, 120, true, null);
    Animator a8 = AnimatorFactory.fade(image0, true, null);
    Animator a9 = AnimatorFactory.slideOut(image1, 120, true, null);
    Animator a10 = AnimatorFactory.fade(image1, true, null);
    Animator a11 = AnimatorFactory.slideOut(image3, 120, true, null);
    Animator a12 = AnimatorFactory.fade(image3, true, null);


    AnimatorSet set1 = new AnimatorSet();
    set1.playTogether(a8, a7, a10, a9, a11, a12);
    set1.setStartDelay(1300);
    set1.setDuration(440);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(set0, a6, set1);

    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {

        super.onAnimationEnd(animation);

        // step is set before showBmiResult so a save during its animation restores stage 2.
        step = 2;
        showBmiResult();
      }
    });

    set.start();
  }

}
