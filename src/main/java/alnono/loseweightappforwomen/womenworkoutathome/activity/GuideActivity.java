/*
 * Runs a four-step onboarding guide: level, current weight, target weight and height, tracked by
 * the integer step from 0 to 3. Each step's page is inflated from its ViewStub only when needed.
 * goNext and goBack move step by one; a forward move first saves the picker value of the page
 * being left. Every transition builds an AnimatorSet whose AnimationLockListener sets isAnimating,
 * and taps, back presses and skips are ignored until it clears. Finishing the height step opens
 * SetupProfileActivity after the exit animation, while skip marks has_show_guide and jumps
 * straight to LWIndexActivity.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zaldadex.workout.waterplan.data.WaterPlanPref;
import com.cylalor.explore.util.LanguageHelper;
import com.cylalor.workout.userprofile.BodyProfileManager;
import com.obrobex.firebase_analytics.AnalyticsLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;

import unnamed.AdLogger;
import unnamed.AnimInterpolators;
import unnamed.AnimatorFactory;
import unnamed.AnimatorViewHandler;
import unnamed.CurrentWeightPickerHolder;
import unnamed.DateHelper;
import unnamed.DebugUtils;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.DualTextHolder;
import unnamed.InterstitialAdManager;
import unnamed.LevelPickerHolder;
import unnamed.ProUtils;
import unnamed.ProgressState;
import unnamed.StatusBarUtils;
import unnamed.TargetWeightPickerHolder;
import unnamed.ToastUtils;
import unnamed.WeightPickerHolder;
import unnamed.WeightUnitUtils;
import unnamed.WorkoutPrefs;

public class GuideActivity extends AppCompatActivity {
  private Button nextButton, skipButton;
  private DualTextHolder titleHolderA, titleHolderB;

  /**
   * Current page: 0 level, 1 current weight, 2 target weight, 3 height. It is saved under the key
   * "step" and read by the step switches below.
   */
  private int step;
  /**
   * True from the start to the end of any animator that carries an AnimationLockListener. While it
   * is set, goNext, onBackClick, onKeyDown and onSkipClick return early.
   */
  private boolean isAnimating;

  /**
   * Package-visible, unlike the other pickers, because HideHeightListener and
   * HideTargetWeightListener read heightPicker and targetWeightPicker to hide their views.
   */
  WeightPickerHolder heightPicker;
  TargetWeightPickerHolder targetWeightPicker;
  private CurrentWeightPickerHolder currentWeightPicker;
  private LevelPickerHolder levelPicker;
  private View backButton;
  /**
   * Created on the thread running onCreate, so the delayed back-press reset also runs on the main
   * thread.
   */
  private Handler handler = new Handler();
  /**
   * Set by the first back press on step 0 and cleared 3000 ms later; a second press while it is
   * set finishes the activity.
   */
  private boolean backPressedOnce;

  public static void start(Context context) {
    context.startActivity(new Intent(context, GuideActivity.class));
  }

  /**
   * Sets isAnimating on start and clears it on end. The listener classes in this package extend
   * it, so their end callbacks also release the lock.
   */
  class AnimationLockListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animation) {
      GuideActivity.this.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      GuideActivity.this.isAnimating = false;
    }
  }

  @Override
  protected void attachBaseContext(Context baseContext) {
    super.attachBaseContext(DeviceUtils.wrapContext(baseContext));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_guide);
    // Status bar tinting runs only on API 23 and newer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StatusBarUtils.setTranslucent(this);
      StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
    }
    DensityUtils.init(this);
    titleHolderA = new DualTextHolder(findViewById(R.id.tv_name_a));
    titleHolderB = new DualTextHolder(findViewById(R.id.tv_name_b));
    nextButton = findViewById(R.id.btn_next);
    nextButton.setOnClickListener(v -> onNextClick(v));

    backButton = findViewById(R.id.btn_back);
    backButton.setOnClickListener(v -> onBackClick(v));

    // On a fresh start the level page is inflated and animated in. On recreation,
    // onRestoreInstanceState rebuilds the saved page instead, without animation.
    if (savedInstanceState == null) {
      inflateCurrentStub();
      playEnterAnimation();

      // Starts fully transparent so that the fade in transitionToCurrentWeight brings it in from
      // nothing.
      backButton.setAlpha(0f);
    }
    // initWaterPlan runs from the message queue after onCreate returns, both on first start and on
    // recreation.
    nextButton.post(() -> onWaterPlanReady());
    skipButton = findViewById(R.id.btn_skip);
    skipButton.setOnClickListener(v -> onSkipClick(v));
    AnalyticsLogger.logEvent(this, "guide show", "");
    AdLogger.getInstance().log(this, "new user check splash ad");
    // An interstitial is shown only if the manager reports one for this activity.
    if (InterstitialAdManager.getInstance().hasAd(this)) {
      InterstitialAdManager.getInstance().show(this, null);
    }
  }

  /**
   * Maps step to its ViewStub id; an unknown step falls back to the level stub. A stub that has
   * already inflated is no longer found by findViewById, so the null check prevents a second
   * inflate.
   */
  final void inflateCurrentStub() {
    int resId = R.id.stub_level;
    switch (step) {
      case 0:
        resId = R.id.stub_level;
        break;
      case 1:
        resId = R.id.stub_weight;
        break;
      case 2:
        resId = R.id.stub_target_weight;
        break;
      case 3:
        resId = R.id.stub_height;
        break;
    }
    ViewStub stub = findViewById(resId);
    if (stub != null) {
      stub.inflate();
    }
  }

  /**
   * Sets all four page layouts to GONE. Each transition calls this first and then makes only its
   * incoming and outgoing pages visible again, so just those two animate.
   */
  final void hideStubViews() {
    hideView(R.id.levelLayout);
    hideView(R.id.heightLayout);
    hideView(R.id.currentWeightLayout);
    hideView(R.id.targetWeightLayout);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (isAnimating) {
          return true;
        }
        goBack();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Only step is read back here; inflateCurrentStub and restoreStepViews then rebuild that page
    // without animation.
    step = savedInstanceState.getInt("step");
    inflateCurrentStub();
    restoreStepViews();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("step", step);
    super.onSaveInstanceState(outState);
  }

  /**
   * Shows the page for step without animation: it creates the page's picker, fills one title
   * holder and hides the other. Step 0 uses titleHolderA and later steps use titleHolderB.
   */
  private void restoreStepViews() {
    switch (step) {
      case 0:
        ensureLevelPicker();
        titleHolderA.setNameResId(R.string.main_choose_your_level);
        titleHolderA.setCountResId(R.string.main_choose_difficulty);
        titleHolderA.getView().setVisibility(View.VISIBLE);
        titleHolderB.getView().setVisibility(View.GONE);
        break;
      case 1:
        ensureCurrentWeightPicker();
        titleHolderB.setNameResId(R.string.guide_current_weight_title);
        titleHolderB.setCountResId(R.string.guide_describe);
        titleHolderB.getView().setVisibility(View.VISIBLE);
        titleHolderA.getView().setVisibility(View.GONE);
        break;
      case 2:
        ensureTargetWeightPicker();
        titleHolderB.setNameResId(R.string.target_weight_title);
        titleHolderB.setCountResId(R.string.guide_describe);
        titleHolderB.getView().setVisibility(View.VISIBLE);
        titleHolderA.getView().setVisibility(View.GONE);
        break;
      case 3:
        ensureHeightPicker();
        titleHolderB.setNameResId(R.string.guide_height_title);
        // English gets the height-specific description, and every other saved language uses the
        // generic guide text. transitionToHeight makes the same choice.
        if (LanguageHelper.getInstance().getSavedLanguage(this).equalsIgnoreCase("en")) {
          titleHolderB.setCountResId(R.string.height_guide_describe_part1);
        } else {
          titleHolderB.setCountResId(R.string.guide_describe);
        }
        titleHolderB.getView().setVisibility(View.VISIBLE);
        titleHolderA.getView().setVisibility(View.GONE);
        break;
    }
    // 是否显示返回箭头
    boolean isFirstPage = (step == 0);
    // On the level page both buttons are hidden, because choosing a level advances on its own
    // through onLevelSelected. On other pages alpha is forced to 1 so the buttons show even though
    // no fade-in runs here.
    if (isFirstPage) {
      backButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.GONE);
    } else {
      backButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.VISIBLE);
      backButton.setAlpha(1f);
      nextButton.setAlpha(1f);
    }
  }

  private void onNextClick(View view) {
    goNext();
  }

  private void onBackClick(View view) {
    if (isAnimating) {
      return;
    }
    goBack();
  }

  /**
   * Step 0 uses a double-press exit: the first press sets backPressedOnce, shows a toast and
   * schedules resetBackPressed in 3000 ms, and a second press within that window finishes the
   * activity. Steps 1 to 3 decrement step before calling the matching reverse transition; nothing
   * is saved when going back.
   */
  private void goBack() {
    switch (step) {
      case 0:
        if (backPressedOnce) {
          finish();
        } else {
          backPressedOnce = true;
          ToastUtils.show(Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT));
          handler.postDelayed(this::resetBackPressed, 3000L);
        }
        break;
      case 1:
        step--;
        transitionBackToGoal();
        break;
      case 2:
        step--;
        transitionBackToCurrentWeight();
        break;
      case 3:
        step--;
        transitionBackToTargetWeight();
        break;
    }
  }

  private void resetBackPressed() {
    backPressedOnce = false;
  }

  /**
   * Each forward move saves the page being left, then increments step so the transition sees the
   * new page. Step 0 saves nothing here because onLevelSelected has already stored the level; a
   * level tapped during an animation is stored, but the page does not advance. Step 3 does not
   * increment and ends the guide with the exit animation.
   */
  private void goNext() {
    if (isAnimating) {
      return;
    }
    switch (step) {
      case 0:
        step++;
        transitionToCurrentWeight();
        break;
      case 1:
        saveCurrentWeight();
        step++;
        transitionToTargetWeight();
        break;
      case 2:
        saveTargetWeight();
        step++;
        transitionToHeight();
        break;
      case 3:
        saveHeight();
        playExitAnimation();
        break;
    }
  }

  private void hideView(int viewId) {
    View hideView = findViewById(viewId);
    if (hideView != null) {
      hideView.setVisibility(View.GONE);
    }
  }

  /**
   * Combines a fade and a slide (argument 170) for one item, played together over 480 ms with the
   * shared interpolator; used to stagger the level items.
   */
  private Animator createItemEnterAnimator(View item) {
    Animator alpha = AnimatorFactory.createFadeAnimator(item, false, null);
    Animator translation = AnimatorFactory.createItemSlideAnimator(item, 170, false, null);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(alpha, translation);
    set.setInterpolator(AnimInterpolators.getInterpolator());
    set.setDuration(480);
    return set;
  }

  /**
   * Level page entrance on a fresh start: the title starts at alpha 0 and runs the holder's
   * animator, while the four items start at alpha 0 and enter 150 ms apart. The fourth item begins
   * at 600 ms and ends at 600 + 480 = 1080 ms. The lock stays set until then, so an earlier level
   * tap does not advance.
   */
  private void playEnterAnimation() {
    ensureLevelPicker();

    titleHolderA.setNameResId(R.string.main_choose_your_level);
    titleHolderA.setCountResId(R.string.main_choose_difficulty);
    titleHolderA.getView().setAlpha(0);
    Animator hideAnimator = titleHolderA.createHideAnimator();

    levelPicker.getFirstItemView().setAlpha(0);
    Animator firstEnterAnimator = createItemEnterAnimator(levelPicker.getFirstItemView());
    firstEnterAnimator.setStartDelay(150);

    levelPicker.getSecondItemView().setAlpha(0);
    Animator secondEnterAnimator = createItemEnterAnimator(levelPicker.getSecondItemView());
    secondEnterAnimator.setStartDelay(300);

    levelPicker.getThirdItemView().setAlpha(0);
    Animator thirdEnterAnimator = createItemEnterAnimator(levelPicker.getThirdItemView());
    thirdEnterAnimator.setStartDelay(450);

    levelPicker.getFourthItemView().setAlpha(0);
    Animator fourthEnterAnimator = createItemEnterAnimator(levelPicker.getFourthItemView());
    fourthEnterAnimator.setStartDelay(600);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(hideAnimator, firstEnterAnimator, secondEnterAnimator, thirdEnterAnimator,
      fourthEnterAnimator);
    set.addListener(new AnimationLockListener());
    set.start();
  }

  /**
   * Inflates the stub only when its target layout is absent; on a second call, or after
   * inflateCurrentStub, it does nothing.
   */
  private void inflateStubIfMissing(int viewId, int stubViewId) {
    View view = findViewById(viewId);
    if (view != null) {
      return;
    }
    ViewStub stub = findViewById(stubViewId);
    if (stub != null) {
      stub.inflate();
    }
  }

  /**
   * Exit from the final step: over 480 ms it fades and slides out the picker container lv_layout
   * and the second title, and fades the next button. OpenSetupProfileListener then releases the
   * lock and opens SetupProfileActivity, so navigation waits for the animation to end.
   */
  private void playExitAnimation() {
    View pickerView = findViewById(R.id.lv_layout);
    Animator hideTitleAnimator = AnimatorFactory.createFadeAnimator(titleHolderB.getView(), true, null);
    Animator hideTitleTranslation = AnimatorFactory.createExitSlideAnimator(titleHolderB.getView(),
      160, true, null);

    Animator hideNextButtonAnimator = AnimatorFactory.createFadeAnimator(nextButton, true, null);
    Animator hidePickerTranslationAnimator = AnimatorFactory.createExitSlideAnimator(pickerView, 160, true, null);
    Animator hidePickerAnimator = AnimatorFactory.createFadeAnimator(pickerView, true, null);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(
      hidePickerAnimator, hidePickerTranslationAnimator,
      hideTitleAnimator, hideTitleTranslation, hideNextButtonAnimator
    );
    set.setDuration(480);
    set.addListener(new OpenSetupProfileListener(this));
    set.start();
  }

  /**
   * Builds the level holder once, inflating its stub if needed, and routes its value callback to
   * onLevelSelected so that choosing a level both saves and advances.
   */
  private void ensureLevelPicker() {
    if (levelPicker == null) {
      inflateStubIfMissing(R.id.levelLayout, R.id.stub_level);
      levelPicker = new LevelPickerHolder(findViewById(R.id.levelLayout));
      levelPicker.setOnValueChangedListener((value) -> onLevelSelected(value));
    }
  }

  /**
   * On first creation the picker is nudged: after 50 ms it is set one below its value (clamped to
   * the minimum), and after 230 ms it smooth-scrolls one up. For example, 60 jumps to 59 and then
   * scrolls back to 60. Later visits only call resetPicker.
   */
  private void ensureCurrentWeightPicker() {
    if (currentWeightPicker == null) {
      inflateStubIfMissing(R.id.currentWeightLayout, R.id.stub_weight);
      currentWeightPicker = new CurrentWeightPickerHolder(findViewById(R.id.currentWeightLayout));
      NumberPickerView picker = currentWeightPicker.getPicker();
      picker.postDelayed(() -> {
        int value = picker.getValue() - 1;
        if (value < picker.getMinValue()) {
          value = picker.getMinValue();
        }
        picker.setValue(value);
      }, 50);
      picker.postDelayed(() -> {
        picker.smoothScrollToValue(picker.getValue() + 1);
      }, 230);
    } else {
      currentWeightPicker.resetPicker();
    }
  }

  /**
   * Same lazy creation and 50 ms / 230 ms nudge as the current weight picker, with resetPicker on
   * later visits.
   */
  private void ensureTargetWeightPicker() {
    if (targetWeightPicker == null) {
      inflateStubIfMissing(R.id.targetWeightLayout, R.id.stub_target_weight);
      targetWeightPicker = new TargetWeightPickerHolder(findViewById(R.id.targetWeightLayout));
      NumberPickerView picker = targetWeightPicker.getPicker();
      picker.postDelayed(() -> {
        int value = picker.getValue() - 1;
        if (value < picker.getMinValue()) {
          value = picker.getMinValue();
        }
        picker.setValue(value);
      }, 50);
      targetWeightPicker.getPicker().postDelayed(() -> {
        picker.smoothScrollToValue(picker.getValue() + 1);
      }, 230);
    } else {
      targetWeightPicker.resetPicker();
    }
  }

  /**
   * Same nudge on the primary picker, with the scroll delayed to 400 ms. Unlike the weight
   * pickers, nothing resets it on later visits.
   */
  private void ensureHeightPicker() {
    if (heightPicker == null) {
      inflateStubIfMissing(R.id.heightLayout, R.id.stub_height);
      heightPicker = new WeightPickerHolder(findViewById(R.id.heightLayout));
      NumberPickerView picker = heightPicker.getPrimaryPicker();
      picker.postDelayed(() -> {
        int value = picker.getValue() - 1;
        if (value < picker.getMinValue()) {
          value = picker.getMinValue();
        }
        picker.setValue(value);
      }, 50);
      picker.postDelayed(() -> {
        picker.smoothScrollToValue(picker.getValue() + 1);
      }, 400);
    }
  }

  /**
   * Step 2 to 3: after hideStubViews, the outgoing target weight page and titleHolderA are made
   * visible again, and the height page and titleHolderB are shown at alpha 0. The text swap and
   * createEnterTransition then animate both pages together while the lock is set.
   */
  private void transitionToHeight() {
    inflateCurrentStub();
    hideStubViews();
    ensureHeightPicker();
    // 更新文本
    titleHolderB.setNameResId(R.string.guide_height_title);
    if (LanguageHelper.getInstance().getSavedLanguage(this).equalsIgnoreCase("en")) {
      titleHolderB.setCountResId(R.string.height_guide_describe_part1);
    } else {
      titleHolderB.setCountResId(R.string.guide_describe);
    }
    titleHolderB.getView().setVisibility(View.VISIBLE);
    titleHolderB.getView().setAlpha(0);
    heightPicker.getView().setVisibility(View.VISIBLE);
    // 现在的weight准备消失
    titleHolderA.getView().setVisibility(View.VISIBLE);
    targetWeightPicker.getView().setVisibility(View.VISIBLE);

    Animator textSwapAnimator = DualTextHolder.buildSwapAnimatorA(titleHolderB, titleHolderA);

    AnimatorSet nextWeightEnterAnimator = new AnimatorSet();
    nextWeightEnterAnimator.playTogether(
      textSwapAnimator,
      AnimatorViewHandler.createEnterTransition(heightPicker, targetWeightPicker)
    );
    nextWeightEnterAnimator.setInterpolator(AnimInterpolators.getInterpolator());
    nextWeightEnterAnimator.addListener(new AnimationLockListener());
    nextWeightEnterAnimator.start();
  }

  /**
   * Step 1 to 2: the same pattern, with the target weight page entering over the current weight
   * page; titleHolderB receives the target weight texts before the swap.
   */
  private void transitionToTargetWeight() {
    inflateCurrentStub();
    hideStubViews();
    ensureTargetWeightPicker();
    targetWeightPicker.getView().setVisibility(View.VISIBLE);
    titleHolderB.getView().setVisibility(View.VISIBLE);
    titleHolderB.setNameResId(R.string.target_weight_title);
    titleHolderB.setCountResId(R.string.guide_describe);
    titleHolderB.getView().setAlpha(0);
    // 现在的weight准备消失
    titleHolderA.getView().setVisibility(View.VISIBLE);
    currentWeightPicker.getView().setVisibility(View.VISIBLE);

    Animator textSwapAnimator = DualTextHolder.buildSwapAnimatorA(titleHolderB, titleHolderA);

    AnimatorSet nextWeightEnterAnimator = new AnimatorSet();
    nextWeightEnterAnimator.playTogether(
      textSwapAnimator,
      AnimatorViewHandler.createEnterTransition(targetWeightPicker, currentWeightPicker)
    );
    nextWeightEnterAnimator.setInterpolator(AnimInterpolators.getInterpolator());
    nextWeightEnterAnimator.addListener(new AnimationLockListener());
    nextWeightEnterAnimator.start();
  }

  /**
   * Step 0 to 1: the back and next buttons become visible, and the next button fades and scales in
   * after 200 ms. The level picker runs its own animator. The current weight page starts at alpha
   * 0, then fades, slides (argument 300) and runs its image animator for 360 ms after a 200 ms
   * delay, so it ends at 560 ms.
   */
  private void transitionToCurrentWeight() {
    inflateCurrentStub();
    hideStubViews();
    ensureCurrentWeightPicker();

    currentWeightPicker.getView().setVisibility(View.VISIBLE);

    titleHolderB.getView().setVisibility(View.VISIBLE);
    titleHolderB.setNameResId(R.string.guide_current_weight_title);
    titleHolderB.setCountResId(R.string.guide_describe);

    backButton.setVisibility(View.VISIBLE);
    nextButton.setVisibility(View.VISIBLE);

    levelPicker.getView().setVisibility(View.VISIBLE);
    titleHolderA.getView().setVisibility(View.VISIBLE);

    titleHolderB.getView().setAlpha(0);


    Animator textSwapAnimator = DualTextHolder.buildSwapAnimatorA(titleHolderB, titleHolderA);

    Animator backShow = AnimatorFactory.createFadeAnimator(backButton, false, null);
    Animator levelHide = levelPicker.buildEnterAnimator();

    currentWeightPicker.getView().setAlpha(0);
    Animator weightShow = AnimatorFactory.createPageSlideAnimator(currentWeightPicker.getView(),
      300, false, null);
    Animator pickerShow = AnimatorFactory.createFadeAnimator(currentWeightPicker.getView(), false, null);
    AnimatorSet currentWeightShowAnimator = new AnimatorSet();
    currentWeightShowAnimator.playTogether(
      pickerShow,
      weightShow,
      currentWeightPicker.createImageEnterAnimator()
    );
    currentWeightShowAnimator.setDuration(360);
    currentWeightShowAnimator.setStartDelay(200);

    Animator nextTranslationAnimator = AnimatorFactory.createScaleAnimator(nextButton,
      1f, 0f, false, null);
    Animator nextAlphaAnimator = AnimatorFactory.createFadeAnimator(nextButton, false, null);
    AnimatorSet buttonShowAnimator = new AnimatorSet();
    buttonShowAnimator.playTogether(
      nextAlphaAnimator,
      nextTranslationAnimator
    );
    buttonShowAnimator.setStartDelay(200);

    AnimatorSet nextWeightEnterAnimator = new AnimatorSet();
    nextWeightEnterAnimator.playTogether(
      levelHide,
      currentWeightShowAnimator,
      textSwapAnimator,
      buttonShowAnimator,
      backShow
    );
    nextWeightEnterAnimator.setInterpolator(AnimInterpolators.getInterpolator());
    nextWeightEnterAnimator.addListener(new AnimationLockListener());
    nextWeightEnterAnimator.start();
  }

  /**
   * Step 1 back to 0: titleHolderA receives the level texts at alpha 0. The back button fades for
   * 480 ms and then becomes INVISIBLE, and the next button fades and scales for 600 ms and then
   * goes GONE. The current weight page fades and slides out for 360 ms after a 40 ms delay, then
   * goes GONE.
   */
  private void transitionBackToGoal() {
    hideStubViews();
    ensureLevelPicker();
    levelPicker.getView().setVisibility(View.VISIBLE);
    titleHolderA.getView().setVisibility(View.VISIBLE);
    titleHolderA.setNameResId(R.string.main_choose_your_level);
    titleHolderA.setCountResId(R.string.main_choose_difficulty);
    titleHolderA.getView().setAlpha(0);

    currentWeightPicker.getView().setVisibility(View.VISIBLE);
    titleHolderB.getView().setVisibility(View.VISIBLE);

    Animator textSwapAnimator = DualTextHolder.buildSwapAnimatorB(titleHolderA, titleHolderB);

    Animator skipExitAnimator = AnimatorFactory.createFadeAnimator(backButton, true, new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        backButton.setVisibility(View.INVISIBLE);
      }
    });
    skipExitAnimator.setDuration(480);
    Animator levelEnterAnimator = levelPicker.buildExitAnimator();

    Animator currentWeightPickerHideAnimator = AnimatorFactory
      .createFadeAnimator(currentWeightPicker.getView(), true, null);
    Animator currentWeightHideTranslation = AnimatorFactory.createPageSlideAnimator(currentWeightPicker.getView(),
      300, true, new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);

          currentWeightPicker.getView().setVisibility(View.GONE);
        }
      });
    AnimatorSet weightHideSet = new AnimatorSet();
    weightHideSet.playTogether(
      currentWeightPickerHideAnimator,
      currentWeightHideTranslation
    );
    weightHideSet.setDuration(360);
    weightHideSet.setStartDelay(40);

    Animator nextTranslationAnimator = AnimatorFactory.createScaleAnimator(nextButton, 1f, 0f, true, null);
    Animator nextAlphaAnimator = AnimatorFactory.createFadeAnimator(nextButton, true, null);
    AnimatorSet exitAnimator = new AnimatorSet();
    exitAnimator.playTogether(
      nextAlphaAnimator,
      nextTranslationAnimator
    );
    exitAnimator.setDuration(600);
    nextAlphaAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        nextButton.setVisibility(View.GONE);
      }
    });

    AnimatorSet set = new AnimatorSet();
    set.playTogether(levelEnterAnimator, weightHideSet, textSwapAnimator, exitAnimator,
      skipExitAnimator);
    set.addListener(new AnimationLockListener());
    set.start();
  }

  /**
   * Step 3 back to 2: the target weight picker is reset and its page brought in while
   * createExitTransition moves the height page out. HideHeightListener sets the height page to
   * GONE at the end; it and the plain lock listener both clear isAnimating.
   */
  private void transitionBackToTargetWeight() {
    hideStubViews();
    ensureTargetWeightPicker();
    targetWeightPicker.getView().setVisibility(View.VISIBLE);
    titleHolderB.getView().setVisibility(View.VISIBLE);
    titleHolderB.setNameResId(R.string.target_weight_title);
    titleHolderB.setCountResId(R.string.guide_describe);
    titleHolderB.getView().setAlpha(0);
    targetWeightPicker.resetPicker();

    heightPicker.getView().setVisibility(View.VISIBLE);
    titleHolderA.getView().setVisibility(View.VISIBLE);

    Animator textSwapAnimator = DualTextHolder.buildSwapAnimatorB(titleHolderB, titleHolderA);

    AnimatorSet currentWeightShowAnimator = new AnimatorSet();
    currentWeightShowAnimator.playTogether(
      textSwapAnimator,
      AnimatorViewHandler.createExitTransition(targetWeightPicker, heightPicker)
    );
    currentWeightShowAnimator.addListener(new AnimationLockListener());
    currentWeightShowAnimator.setInterpolator(AnimInterpolators.getInterpolator());
    currentWeightShowAnimator.addListener(new HideHeightListener(this));
    currentWeightShowAnimator.start();
  }

  /**
   * Step 2 back to 1: this time titleHolderA carries the current weight texts, the picker is
   * reset, and HideTargetWeightListener hides the target weight page once the exit transition
   * ends.
   */
  private void transitionBackToCurrentWeight() {
    hideStubViews();
    ensureCurrentWeightPicker();
    currentWeightPicker.getView().setVisibility(View.VISIBLE);
    titleHolderA.getView().setVisibility(View.VISIBLE);
    titleHolderA.setNameResId(R.string.guide_current_weight_title);
    titleHolderA.setCountResId(R.string.guide_describe);
    titleHolderA.getView().setAlpha(0);
    currentWeightPicker.resetPicker();

    targetWeightPicker.getView().setVisibility(View.VISIBLE);
    titleHolderB.getView().setVisibility(View.VISIBLE);

    Animator textSwapAnimator = DualTextHolder.buildSwapAnimatorB(titleHolderA, titleHolderB);

    AnimatorSet currentWeightShowAnimator = new AnimatorSet();
    currentWeightShowAnimator.playTogether(
      textSwapAnimator,
      AnimatorViewHandler.createExitTransition(currentWeightPicker, targetWeightPicker)
    );
    currentWeightShowAnimator.addListener(new AnimationLockListener());
    currentWeightShowAnimator.setInterpolator(AnimInterpolators.getInterpolator());
    currentWeightShowAnimator.addListener(new HideTargetWeightListener(this));
    currentWeightShowAnimator.start();
  }

  /**
   * Unit index 0 stores the primary picker value directly, with weight unit 1 and height unit 0.
   * Any other index converts getWeightValue through WeightUnitUtils.toHeightCm with 3 and stores
   * height unit 3 and weight unit 0. Both unit prefs are overwritten, replacing what the weight
   * steps wrote.
   */
  private void saveHeight() {
    int unitType;
    int unitSystem = 0;
    float value;
    if (heightPicker.getUnitIndex() == 0) {
      unitType = 1;
      value = heightPicker.getPrimaryValue();
    } else {
      int weight = heightPicker.getWeightValue();
      value = (float) WeightUnitUtils.toHeightCm(weight, 3);
      unitSystem = 3;
      unitType = 0;
    }

    ProUtils.setHeight(this, value);
    ProUtils.setHeightUnit(this, unitSystem);
    ProUtils.setWeightUnit(this, unitType);
    AnalyticsLogger.logEvent(this, "guide_height", value + "");
  }

  /**
   * Chooses default units only while ProgressState is enabled and no unit has been stored yet. A
   * lower-cased locale country found in the fixed list gets height unit 3 and water capacity unit
   * 1; any other country gets 0 and 0. For example, GB becomes gb, is found, and yields 3 and 1.
   */
  private void initWaterPlan() {
    if (ProgressState.getInstance().enabled && !ProUtils.isUnitSet(this)) {
      Locale locale = getResources().getConfiguration().locale;
      String country = locale.getCountry();
      country = country.toLowerCase();
      Set<String> s = new HashSet<>();
      s.addAll(Arrays.asList(new String[]{
        "us", "gb", "ca", "au", "nz", "ie", "in", "my", "lk", "hk"
      }));
      s = Collections.unmodifiableSet(s);
      boolean is = s.contains(country);
      if (is) {
        ProUtils.setHeightUnit(this, 3);
      } else {
        ProUtils.setHeightUnit(this, 0);
      }

      if (is) {
        WaterPlanPref.INSTANCE.setCapacityUnit(1);
      } else {
        WaterPlanPref.INSTANCE.setCapacityUnit(0);
      }
    }
  }

  /**
   * A unit index other than 0 keeps the picker value as it is, with height unit 3. Index 0 passes
   * the value through WeightUnitUtils.convertWeight with 1 and stores weight unit 1 and height
   * unit 0. The body record uses whatever height is already stored, since saveHeight runs only at
   * the last step.
   */
  private void saveCurrentWeight() {
    float weightKg;
    int unitType = 0;
    int unitSystem;
    if (currentWeightPicker.getUnitIndex() != 0) {
      weightKg = currentWeightPicker.getWeightValue();
      unitSystem = 3;
    } else {
      weightKg =
        (float) WeightUnitUtils.convertWeight(currentWeightPicker.getWeightValue(), 1);
      unitType = 1;
      unitSystem = 0;
    }

    ProUtils.setCurrentWeight(this, weightKg);
    long day = DateHelper.getDayStart(System.currentTimeMillis());
    BodyProfileManager.INSTANCE.saveRecordWithHeight(this, day, weightKg, ProUtils.getHeight(this), System.currentTimeMillis());
    ProUtils.setWeightUnit(this, unitType);
    ProUtils.setHeightUnit(this, unitSystem);
    AnalyticsLogger.logEvent(this, "guide_current_weight", weightKg + "");
  }

  /**
   * Same unit branching as saveCurrentWeight; it stores the target weight and both unit prefs, but
   * writes no body record.
   */
  private void saveTargetWeight() {
    float weightKg;
    int unitType = 0;
    int unitSystem;
    if (targetWeightPicker.getUnitIndex() != 0) {
      weightKg =
        targetWeightPicker.getWeightValue();
      unitSystem = 3;
    } else {
      weightKg =
        (float) WeightUnitUtils.convertWeight(targetWeightPicker.getWeightValue(), 1);
      unitType = 1;
      unitSystem = 0;
    }

    ProUtils.setWeightUnit(this, unitType);
    ProUtils.setHeightUnit(this, unitSystem);
    ProUtils.setTargetWeight(this, weightKg);
    AnalyticsLogger.logEvent(this, "guide_target_weight", weightKg + "");
  }

  /**
   * CLEAR_TOP with SINGLE_TOP reuses a SetupProfileActivity already in the task instead of
   * stacking another, and finish removes the guide from the back stack.
   */
  final void openSetupProfile() {
    Intent intent = new Intent(this, SetupProfileActivity.class
    );
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  /**
   * A level tap is the forward action on step 0: the level is stored in WorkoutPrefs and under
   * tag_level_last_pos, then logged before goNext.
   */
  private void onLevelSelected(int value) {
    WorkoutPrefs.setLevel(this, value);
    ProUtils.putInt(this, "tag_level_last_pos", value);
    logGoalSelected(value);
    goNext();
  }

  private void onSkipClick(View view) {
    if (isAnimating) {
      return;
    }
    finishGuide();
  }

  private void onWaterPlanReady() {
    initWaterPlan();
  }

  /**
   * Skip path from any step: it logs the step left, marks has_show_guide and opens LWIndexActivity
   * with EXTRA_FROM_SPLASH, bypassing SetupProfileActivity; the current page's values are not
   * saved. Level 1 also logs guide_goal_lose, plus a logcat line unless DebugUtils disables
   * logging.
   */
  private void finishGuide() {
    logSkipClick();
    ProUtils.putBoolean(this, "has_show_guide", true);
    if (WorkoutPrefs.getLevel(this) == 1) {
      AnalyticsLogger.logEventWithParams(this, "guide_goal_lose", new String[0], new Object[0]);
      if (!DebugUtils.isLogDisabled()) {
        Log.e("埋点", "guide_goal_lose");
      }
    }
    Intent intent = new Intent(this, LWIndexActivity.class
    );
    intent.putExtra("EXTRA_FROM_SPLASH", true);
    startActivity(intent);
    finish();
  }

  private void logSkipClick() {
    String name = "Level";
    switch (step) {
      case 0:
        name = "Level";
        break;
      case 1:
        name = "Current_Weight";
        break;
      case 2:
        name = "Target_Weight";
        break;
      case 3:
        name = "Height";
        break;
    }
    AnalyticsLogger.logEvent(this, "skip_click", name);
  }

  /**
   * Levels 2, 3 and 4 have their own labels; every other value, including 1, is reported as Lose
   * Weight.
   */
  private void logGoalSelected(int value) {
    String name = "Lose Weight";
    switch (value) {
      case 2:
        name = "Butt Lift";
        break;
      case 3:
        name = "Lose Belly";
        break;
      case 4:
        name = "Build muscle";
        break;
    }
    AnalyticsLogger.logEvent(this, "guide_goal", name);
  }

}
