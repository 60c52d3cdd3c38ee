/*
 * Shows a header and four level choices, and when one is picked it saves that level, reports it,
 * announces the change and closes the screen. When the screen is set up, the header and all four
 * items start fully transparent and then animate in. The items enter in order, each one starting
 * 150 ms after the one before it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylalor.thirtydaylib.base.BaseActivity;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtilsKt;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnimInterpolators;
import unnamed.AnimatorFactory;
import unnamed.DualTextHolder;
import unnamed.LevelChangedEvent;
import unnamed.PlanLevelHolder;
import unnamed.ProUtils;
import unnamed.WorkoutPrefs;

public class ChangePlanActivity extends BaseActivity {
    DualTextHolder headerHolder;
    PlanLevelHolder levelHolder;

    /**
     * Stores the level in two places, WorkoutPrefs and the "tag_level_last_pos" int, and logs it
     * as a string. It then posts the shared LevelChangedEvent on the default EventBus so
     * subscribers can react. The event is posted before finish(), so it goes out while this screen
     * still exists.
     */
    private void selectLevel(int level) {
        WorkoutPrefs.setLevel(this, level);
        ProUtils.setInt(this, "tag_level_last_pos", level);
        com.obrobex.firebase_analytics.AnalyticsEvents.logExerciseLevel(this, "" + level);
        EventBus.getDefault().post(LevelChangedEvent.INSTANCE);
        finish();
    }

    @Override
    public void findViews() {
        // Binding is what connects back() to the btn_back click through @OnClick; without it the
        // back button does nothing.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return 2131558523;
    }

    @Override
    public String getTag() {
        return "ChangePlanActivity";
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * Plays a fade and a translate (offset 170) on the same view for 480 ms with one interpolator.
     * The caller adds its own start delay.
     */
    private Animator buildEntryAnimator(View view) {
        Animator translateY = AnimatorFactory.createFadeAnimator(view, false, null);
        Animator scaleX = AnimatorFactory.createTranslateAnimator(view, 170, false, null);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateY, scaleX);
        set.setInterpolator(AnimInterpolators.getDefaultInterpolator());
        set.setDuration(480L);
        return set;
    }

    @Override
    public void setupViews() {
        WindowUtilsKt.setTransparentStatusBar(this, true);
        headerHolder = new DualTextHolder(findViewById(R.id.fl_header_view));
        levelHolder = new PlanLevelHolder(findViewById(R.id.layout_levels));
        levelHolder.setOnLevelSelectedListener(this::selectLevel);

        // Every animated view is first made invisible with alpha 0, so it cannot flash on screen
        // before its delayed animation starts.
        headerHolder.getView().setAlpha(0.0F);
        Animator headerAnim = headerHolder.createHideAnimator();
        levelHolder.getFirstItem().setAlpha(0.0F);
        Animator preferredAnim = buildEntryAnimator(levelHolder.getFirstItem());
        // The delays go up by 150 ms: 150, 300, 450, 600. The fourth item therefore finishes at
        // 600 + 480 = 1080 ms.
        preferredAnim.setStartDelay(150);
        levelHolder.getSecondItem().setAlpha(0.0F);
        Animator beginnerAnim = buildEntryAnimator(levelHolder.getSecondItem());
        beginnerAnim.setStartDelay(300);
        levelHolder.getThirdItem().setAlpha(0.0F);
        Animator fullbodyAnim = buildEntryAnimator(levelHolder.getThirdItem());
        fullbodyAnim.setStartDelay(450);
        levelHolder.getFourthItem().setAlpha(0.0F);
        Animator homefitnessAnim = buildEntryAnimator(levelHolder.getFourthItem());
        homefitnessAnim.setStartDelay(600);

        // playTogether starts every child at the same moment, so the staggering comes only from
        // each child's own start delay.
        AnimatorSet entrySet = new AnimatorSet();
        entrySet.playTogether(headerAnim, preferredAnim, beginnerAnim,
                fullbodyAnim, homefitnessAnim);
        entrySet.start();
        com.obrobex.firebase_analytics.AnalyticsEvents.logShowExerciseLevel(this, "Index");
    }

    @Override
    public void initToolbar() {
    }

}
