/*
 * Result screen shown after a workout. onCreateView binds the views. loadData reads exercise
 * count, duration and calories from the workout returned by WorkoutDatabase.getLatestWorkout.
 * setupViews then reads the ExerciseRecord argument, fills in title, stats and calories, and wires
 * the clicks; this order matters because setupViews needs both the views and the loaded data. The
 * record's timestamp decides whether the title is a day-plan title or a plain workout title. Back,
 * history and action-intro navigation each start another activity and finish the host.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylalor.thirtydaylib.vo.ExerciseRecord;
import com.cylalor.thirtydaylib.vo.TdWorkout;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWHistoryActivity;

import unnamed.BaseResultFragment;
import unnamed.CalorieCalculator;
import com.cylalor.explore.util.FontManager;
import unnamed.ProgressState;
import unnamed.WorkoutDataHelper;
import unnamed.ShareHelper;
import unnamed.WorkoutDatabase;

/**
 * Workout result screen.
 */
public class WorkoutResultFragment extends BaseResultFragment {

    protected long during = 0;

    protected int totalExercises = 0;
    private ExerciseRecord backData;
    private TdWorkout tdWorkout;
    /**
     * When useSavedStats is true, the saved values replace the loaded ones in getExerciseCount,
     * getDuringTime and getCalories.
     */
    private boolean useSavedStats = false;
    private int savedExercises = 0;
    private long savedDuring = 0;
    private int savedCalories = 0;

    private View leftButton;
    private View rightButton;

    private String buildStatusText() {
        WorkoutDataHelper helper = WorkoutDataHelper.INSTANCE;
        // Builds the share text: day-plan records are titled by day index and sets, other records
        // by timestamp alone.
        if (helper.isDayPlan(backData.getTimestamp())) {
            int workoutId = helper.getDayIndex(backData.getTimestamp());
            return helper.getDayPlanTitle(getActivity(), workoutId, backData.getSets());
        } else {
            return helper.getWorkoutTitle(getActivity(), backData.getTimestamp());
        }
    }

    private boolean isUnavailable() {
        // hostActivity is assigned in onCreateView, so any call before that, or after detach, gets
        // true and bails out.
        return !isAdded() || hostActivity == null;
    }

    private void onBackClick(View v) {
        if (!isAdded()) return;
        openHistory();
    }

    public static WorkoutResultFragment newInstance(ExerciseRecord backData) {
        WorkoutResultFragment fragment = new WorkoutResultFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the record survives fragment recreation; setupViews
        // reads it back under the same key.
        args.putSerializable("extra_back_data", backData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Returns before touching the database when detached, which leaves totalExercises and
        // during at 0.
        if (isUnavailable()) return;
        tdWorkout = WorkoutDatabase.getLatestWorkout(getActivity());
        totalExercises = tdWorkout.getTotalExerciseCount();
        during = tdWorkout.getDuring();
    }

    @Override
    protected void onActionIntroClick() {
        openActionIntro();
    }

    @Override
    protected void onShareClick() {
        if (!isUnavailable()) {
            try {
                // Any exception while building or sharing the text is logged and not rethrown.
                ShareHelper.getInstance().share(getActivity(), buildStatusText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void openHistory() {
        // Resets the shared showingResult flag before navigating to history.
        if (ProgressState.getInstance().showingResult) {
            ProgressState.getInstance().showingResult = false;
        }
        Intent intent = new Intent(hostActivity, LWHistoryActivity.class);
        startActivity(intent);
        // Finishing the host takes the result screen off the back stack.
        hostActivity.finish();
    }

    protected void bindViews(View view) {
        timeText = view.findViewById(R.id.tv_time);
        stepsText = view.findViewById(R.id.tv_steps);
        caloriesText = view.findViewById(R.id.tv_calories);
        shareText = view.findViewById(R.id.tv_share);
        historyText = view.findViewById(R.id.tv_history);
        actionIntroText = view.findViewById(R.id.tv_go_action_intro);
        backgroundImage = view.findViewById(R.id.result_bg);
        leftButton = view.findViewById(R.id.bottom_button_left);
        rightButton = view.findViewById(R.id.bottom_button_right);
        titleText = view.findViewById(R.id.tv_plan_title);
        // All three stats views share one typeface from FontManager.
        timeText.setTypeface(FontManager.getInstance().getTypeface(getActivity()));
        stepsText.setTypeface(FontManager.getInstance().getTypeface(getActivity()));
        caloriesText.setTypeface(FontManager.getInstance().getTypeface(getActivity()));

        View iv_back = (View) view.findViewById(R.id.iv_back);
        // The back arrow opens history instead of only closing the screen.
        iv_back.setOnClickListener(v -> onBackClick(v));
        ((ImageView) iv_back).setColorFilter(ContextCompat.getColor(getContext(), 2131100192), PorterDuff.Mode.SRC_IN);
    }

    protected int getPlaceholderIcon() {
        return 2131231484;
    }

    protected double getCalories() {
        if (useSavedStats) return savedCalories;
        if (isUnavailable()) return 0;
        return tdWorkout.getCalories();
    }

    protected String getTitle() {
        if (isUnavailable()) return "";
        WorkoutDataHelper helper = WorkoutDataHelper.INSTANCE;
        if (helper.isDayPlan(backData.getTimestamp())) {
            // Day-plan title: for example, sets 4 is shown as "5 " formatted into the first
            // string, with a second string appended.
            return getString(
                    2131820733,
                    (backData.getSets() + 1) + " "
            ) + getString(2131821093);
        } else {
            return helper.getWorkoutTitle(getActivity(), backData.getTimestamp());
        }
    }

    protected int getExerciseCount() {
        return useSavedStats ? savedExercises : totalExercises;
    }

    protected long getDuringTime() {
        return useSavedStats ? savedDuring : during;
    }

    public void showCalories(String from) {
        if (isUnavailable()) return;
        // The calories text becomes visible here, and the history link loses its underline and
        // gets a fixed label.
        caloriesText.setVisibility(View.VISIBLE);
        double calories = getCalories();
        caloriesText.setText("" + CalorieCalculator.format(calories));

        historyText.getPaint().setUnderlineText(false);
        historyText.setText(getString(2131820886));
    }

    protected void setupViews() {
        // Must run before getTitle a few lines below, because the title is derived from this
        // record.
        if (getArguments() != null)
            backData = (ExerciseRecord) getArguments().getSerializable("extra_back_data");

        shareText.setOnClickListener(this);
        historyText.setOnClickListener(this);
        titleText.setText(getTitle());
        // If setting the image fails, the error is caught and logged so the rest of the screen
        // still gets set up.
        try {
            backgroundImage.setImageResource(getPlaceholderIcon());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long duringTime = getDuringTime();
        showStats(getExerciseCount(), duringTime);
        showCalories("From 结果页");

        // The bottom buttons, like share and history, send their clicks to this fragment's
        // onClick.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void openActionIntro() {
        if (isUnavailable()) return;
        // Opens the exercise introduction for the recorded steps, detail and reps, then closes the
        // host.
        LWActionIntroActivity.launch(
                getActivity(),
                backData.getSteps(),
                backData.getDetail(),
                backData.getReps(),
                "rsdoag"
        );
        hostActivity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before loadData and setupViews, because their isUnavailable checks read it.
        hostActivity = getActivity();
        // Inflated without a parent, so the layout params come from the root view alone.
        View view = inflater.inflate(2131558780, null);
        bindViews(view);
        loadData();
        setupViews();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
