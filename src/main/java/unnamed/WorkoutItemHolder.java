/*
 * Fills and animates a workout card from stored workout state. setup first narrows the title and
 * hides the progress bar and days-left text on screens no wider than 640. It then builds a
 * WorkoutProgressInfo from the current workout id and its level's action count, and writes the
 * days-left text, progress, day title and level images into the card. bind does nothing, so the
 * card's contents are set only during setup. createEnterAnimator is called separately to fade and
 * slide the card in.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler;

/**
 * View handler for the workout card.
 */
public final class WorkoutItemHolder extends BaseViewHandler {


    public WorkoutItemHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }


    /**
     * Runs before data binding. The views it hides stay hidden afterwards, because
     * bindWorkoutViews never changes their visibility.
     */
    private void setupSmallScreenLayout() {
        Context ctx = this.context;
        // Wider screens keep the layout untouched: a width of 720 returns here, while 640 or 600
        // goes on to resize the title.
        if (ScreenUtils.getScreenWidth(ctx) > 640) return;

        View v = getView();

        TextView title = v.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(title, "titleTextView");

        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Edits the existing LayoutParams object in place, setting the title width to 130 dp
        // converted to pixels for this device.
        layoutParams.width = ScreenUtils.dpToPx(context, 130f);

        title = v.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(title, "titleTextView");
        title.setMaxLines(3);

        ProgressBar progressBar = v.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
        progressBar.setVisibility(View.GONE);

        TextView daysLeftText = v.findViewById(R.id.daysLeftTextView);
        Intrinsics.checkNotNullExpressionValue(daysLeftText, "daysLeftTextView");
        daysLeftText.setVisibility(View.GONE);
    }


    // --- Workout progress ---
    private WorkoutProgressInfo buildProgressInfo() {
        WorkoutProgressInfo info = null;
        try {
            // The current workout id is read here and read again in bindWorkoutViews for the day
            // title.
            int currentWorkoutId = WorkoutPrefs.getCurrentWorkoutId(this.context);
            // The days-left figure is the number of actions the helper returns for the level
            // mapped from that id; for example, 12 actions gives "12".
            String daysLeft = String.valueOf(com.cylalor.workouthelper.WorkoutHelper.getInstance()
                    .getWorkoutActions(this.context,
                       ExerciseLevelHelper.getLevelId(this.context, currentWorkoutId)).size());
            // Progress is not computed here: 0 and "0%" are passed straight to
            // WorkoutProgressInfo.
            int progress = 0;
            String progressText = "0%";
            info = new WorkoutProgressInfo(progress,
                                           progressText,
                                           this.context.getString(R.string.xx_days_left, daysLeft),
                                           currentWorkoutId,
                                           null,
                                           0,
                                           48,
                                           null);
        } catch (Exception e) {
            // Any failure in the lookups is only printed. info stays null, and bindWorkoutViews
            // then leaves the card as inflated.
            e.printStackTrace();
        }
        return info;
    }


    private void bindWorkoutViews() {
        View v = getView();
        WorkoutProgressInfo info = buildProgressInfo();
        if (info == null) return;

        TextView daysLeftText = v.findViewById(R.id.daysLeftTextView);
        CommonUtils.setTextOrEmpty(daysLeftText, info.getDaysLeftText());

        ProgressBar progressBar = v.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
        int progress1 = info.getProgress();
        progressBar.setProgress(progress1);
        String dayTitle = DayDescriptionHelper.getDayTitle(v.getContext(),
                                                           WorkoutPrefs.getCurrentWorkoutId(v.getContext()));
        TextView titleText = v.findViewById(R.id.titleTextView);
        CommonUtils.setTextOrEmpty(titleText, dayTitle);

        // Levels 1 to 4 each set a matching workout icon and level badge; any other level leaves
        // both images as they were.
        switch (info.getLevel()) {
            case 1: {
                ImageView image = v.findViewById(R.id.icon_workout);
                image.setImageResource(2131231333);

                image = (ImageView) v.findViewById(R.id.levelImageView);
                image.setImageResource(2131231181);
                break;
            }
            case 2: {
                ImageView image = v.findViewById(R.id.icon_workout);
                image.setImageResource(2131231332);

                image = (ImageView) v.findViewById(R.id.levelImageView);
                image.setImageResource(2131231182);
                break;
            }
            case 3: {
                ImageView image = v.findViewById(R.id.icon_workout);
                image.setImageResource(2131231331);

                image = (ImageView) v.findViewById(R.id.levelImageView);
                image.setImageResource(2131231183);
                break;
            }
            case 4: {
                ImageView image = v.findViewById(R.id.icon_workout);
                image.setImageResource(2131231334);

                image = (ImageView) v.findViewById(R.id.levelImageView);
                image.setImageResource(2131231184);
                break;
            }
        }

        // This is reached only when info was built, so a failed lookup leaves the start button as
        // inflated.
        TextView btnStart = v.findViewById(R.id.btn_start);
        Intrinsics.checkNotNullExpressionValue(btnStart, "btn_start");
        btnStart.setVisibility(View.GONE);
    }


    // --- Lifecycle ---
    @Override protected void setup() {
        setupSmallScreenLayout();
        bindWorkoutViews();
    }

    @Override protected void bind() {}

    /**
     * Hides the view and returns the animator that brings it in.
     */
    public Animator createEnterAnimator() {
        // Setting alpha to 0 hides the card immediately, before the caller starts the returned
        // animator.
        View v = getView();
        v.setAlpha(0f);
        int fadeDuration = 320;

        Animator fadeAnim = AnimatorFactory.createFadeInAnimator(v, fadeDuration, false, null);
        Animator slideAnim = AnimatorFactory.createSlideAnimator(v, false, null);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideAnim, fadeAnim);
        // AnimatorSet.setDuration applies 480 ms to both child animators, replacing the 320 given
        // to the fade, so the fade and the slide finish together.
        set.setDuration(480L);
        set.setInterpolator(AnimInterpolators.getEaseOutInterpolator());
        return set;
    }

}
