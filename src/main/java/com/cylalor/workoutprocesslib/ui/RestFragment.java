/*
 * Runs the rest period between two workout actions: it shows the current action's name, count,
 * position and animation, and drives a circular countdown whose length comes from the previous
 * list entry's rest value. Two clocks run side by side. Each TimerEvent lowers remainingTime and
 * passes the tick to the sound player, while the CountDownView runs its own timer and calls
 * onCountdownFinished when it ends. speed holds the total rest length and remainingTime the part
 * still left, so speed - remainingTime is the elapsed time. That elapsed time is used to restart
 * the view and to record the rest taken. Skipping and the view's own end both lead to
 * onCountdownFinished, which posts RestFinishedEvent at most once.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.R;
import com.cylalor.workoutprocesslib.view.CountDownView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionToggleEvent;
import unnamed.CountdownController;
import unnamed.ResourceReleaser;
import unnamed.RestFinishedEvent;
import unnamed.RestSoundPlayer;
import unnamed.RestTimePrefs;
import unnamed.SoundSettings;
import unnamed.TimeFormatter;
import unnamed.TimerEvent;
import unnamed.ToastUtils;
import unnamed.VoicePlayer;

public class RestFragment extends BaseFragment implements View.OnClickListener {

    protected View skipButton;
    protected ConstraintLayout rootLayout;
    protected ViewGroup nativeAdLayout;

    /**
     * Seconds of rest still left. The default of 30 is replaced in setupView, and at 0
     * onTimerEvent only stops the countdown.
     */
    protected int remainingTime = 30;
    protected boolean hasNextAction;
    protected CountDownView countDownView;
    protected TextView actionNameText;
    protected TextView nextText;
    /**
     * Set by onCountdownFinished so a skip and the view's own end cannot both record the rest and
     * post the finish event.
     */
    protected boolean finished = false;
    /**
     * Total rest seconds, including every +20s. It is kept equal to the value handed to
     * countDownView.setSpeed.
     */
    protected int speed = 10;
    protected View bottomLayout;
    protected TextView actionCountText;
    protected TextView addTimeText;

    @Override
    protected void stopCountDown() {
        super.stopCountDown();
        // Pausing the view's own timer as well freezes the ring and text together with the tick
        // handling.
        if (countDownView != null) {
            countDownView.pauseCountDown();
        }
    }

    @Override
    public String getPageName() {
        return "Rest";
    }

    protected void setupCountDown() {
        if (!isAdded()) {
            return;
        }
        if (countDownView != null) {
            countDownView.setProgressDirection(getProgressDirection());
            countDownView.setOnCountdownEndListener(new CountDownView.OnCountdownEndListener() {
                @Override
                public void onCountdownEnd() {
                    onCountdownFinished();
                }
            });
            // This must come before updateProgress calls startCountDown, because the view computes
            // its timer length and degrees per millisecond from this value.
            countDownView.setSpeed(speed);
            float density = getResources().getDisplayMetrics().density;
            // The line width is 4dp converted to pixels; for example, density 2 gives 8px.
            countDownView.setProgressLineWidth(4 * density);
            countDownView.setTextColor(getResources().getColor(R.color.wp_white));
            countDownView.setShowProgressDot(false);
        }
    }

    @Override
    protected boolean isCountDownEnabled() {
        return true;
    }

    @Override
    public void bindViews() {
        countDownView = (CountDownView) findView(R.id.rest_countdown_view);
        actionPlayView = (ActionPlayView) findView(R.id.rest_action_play_view);
        skipButton = findView(R.id.rest_btn_skip);
        rootLayout = (ConstraintLayout) findView(R.id.rest_main_container);
        nativeAdLayout = (ViewGroup) findView(R.id.rest_native_ad_layout);
        progressBar = (ProgressBar) findView(R.id.rest_progress_bar);
        progressBackground = (LinearLayout) findView(R.id.rest_progress_bg_layout);
        actionNameText = (TextView) findView(R.id.rest_tv_action_name);
        bottomLayout = findView(R.id.rest_ly_bottom);
        addTimeText = (TextView) findView(R.id.rest_tv_add_time);
        actionCountText = (TextView) findView(R.id.rest_tv_action_count);
        nextText = (TextView) findView(R.id.rest_tv_next);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_rest;
    }

    @Override
    public void setupView() {
        super.setupView();
        try {
            rootLayout.setBackgroundResource(getBackgroundRes());
            adjustLayout(rootLayout);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        finished = false;
        // updateProgress checks this value to start the countdown from zero elapsed time instead
        // of resuming.
        timerState = 10;

        if (!isWorkoutReady()) {
            return;
        }
        SoundSettings.SoundSettingsHolder.setStatus(2);
        soundPlayer = createSoundPlayer();
        hasNextAction = checkHasNextAction();
        // Both start at the same value, so the elapsed time speed - remainingTime begins at 0.
        speed = remainingTime = getRestDuration();
        soundPlayer.prepare(getContext(), getSoundConfig());
        setupCountDown();

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }
        actionNameText.setText(workoutManager.getCurrentExercise().name);

        if (actionCountText != null) {
            String count;
            if (workoutManager.isCurrentActionTimed()) {
                // For a timed action, time is in seconds and is turned into milliseconds for the
                // formatter; other actions show a repeat count such as "x 12".
                count = TimeFormatter.format(workoutManager.getCurrentAction().time * 1000);
            } else {
                count = "x " + workoutManager.getCurrentAction().time;
            }
            actionCountText.setText(count);
        }

        if (nextText != null) {
            int actionSize = workoutManager.actionList.size();
            // Shows a one-based position; for example, index 2 in a 10-entry list gives the
            // next-text string followed by 3/10.
            nextText.setText(getNextText() + " " + (workoutManager.getCurrentIndex() + 1) + "/" + String.valueOf(actionSize));
        }

        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }

        setupProgressBar(progressBar, progressBackground);

        showAddTimeButton();

        // The animation is set only when frames exist for the action and the layout has a play
        // view.
        ActionAnimation actionAnimation = workoutManager.getActionFrames(workoutManager.getCurrentAction().actionId);
        if (actionAnimation != null) {
            if (actionPlayView != null) {
                actionPlayView.setPlayer(getActionPlayer());
                actionPlayView.setActionFrames(actionAnimation);
            }
        }
        updateProgress();
    }

    @Override
    public void onPageResume() {
        resumeProgress();
    }

    @Override
    protected void updateProgress() {
        super.updateProgress();
        if (countDownView == null) {
            return;
        }

        if (timerState == 10) {
            countDownView.startCountDown(0);
        } else {
            // The view receives the elapsed seconds. For example, speed 30 and remainingTime 18
            // pass 12, and the view then runs for 17999 ms.
            countDownView.startCountDown(speed - remainingTime);
        }
    }

    /**
     * Return the number of added rest times（for example add 20s rest count 1）
     */
    protected int getAddedRestCount() {
        return RestTimePrefs.getAddedCount(getActivity());
    }

    protected String getAddTimeTip() {
        return getString(R.string.wp_tip_add_rest_time);
    }

    protected int getProgressDirection() {
        return 1;
    }

    /**
     * add time button allowed times
     */
    protected int getMaxAddTimes() {
        if (isAddTimeUnlimited()) {
            // The limit is raised so high that the tip in addRestTime appears only if the stored
            // count reaches Integer.MAX_VALUE.
            return Integer.MAX_VALUE;
        }

        return 3;
    }

    protected String getNextText() {
        return getString(R.string.wp_next);
    }

    protected int getBackgroundRes() {
        return R.drawable.wp_bg_exercise_rest;
    }

    protected CountdownController createSoundPlayer() {
        return new RestSoundPlayer(workoutManager);
    }

    protected int getRestDuration() {
        if (!isAdded() || !isWorkoutReady()) {
            return 30;
        }
        List<ActionListVo> actionList = workoutManager.actionList;
        int index = workoutManager.getCurrentIndex();
        // An index outside the list falls back to the 30-second default.
        if (index < 0 || index >= actionList.size()) {
            return 30;
        }

        // The rest length comes from the entry before the current one. For example, index 3 with
        // entry 2 having rest 15 gives 15. Index 0, a null entry or a rest of 0 all give 30.
        index--;
        if (index < 0) {
            return 30;
        } else {
            ActionListVo vo = actionList.get(index);
            if (vo == null) {
                return 30;
            } else if (vo.rest != 0) {
                return vo.rest;
            }
        }

        return 30;
    }

    /**
     * add 20s rest time
     */
    protected void addRestTime() {
        // Adding 20 to both remainingTime and speed keeps the elapsed time unchanged. For example,
        // 30/12 becomes 50/32 and the elapsed time stays 18, so the restarted view continues from
        // the same point with 20 more seconds.
        remainingTime += 20;
        if (!isAddTimeUnlimited()) {
            addTimeText.setVisibility(View.INVISIBLE);
        }
        speed += 20;
        if (countDownView != null) {
            countDownView.setSpeed(speed);
            countDownView.startCountDown(speed - remainingTime);

            // Any voice prompt still playing is stopped once the countdown restarts.
            VoicePlayer.getInstance().stop();
        }

        int addedCount = getAddedRestCount();
        // The check uses the count stored before this click, and the incremented count is saved
        // either way. For example, a maximum of 3 with 3 stored shows the tip and then saves 4.
        if (addedCount >= getMaxAddTimes()) {
            Toast toast = Toast.makeText(getActivity(), getAddTimeTip(), Toast.LENGTH_SHORT);
            ToastUtils.show(toast);
        }
        addedCount++;
        saveAddTimeCount(addedCount);
    }

    private void postNextEvent() {
        EventBus.getDefault().post(new ActionToggleEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rest_btn_skip) {
            onSkipClicked();
        } else if (id == R.id.rest_ly_bottom) {
            // The bottom area does not end the rest itself; it only posts an ActionToggleEvent for
            // subscribers.
            postNextEvent();
        } else if (id == R.id.rest_tv_add_time) {
            addRestTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Activity-level resources are released once this fragment's views are gone.
        ResourceReleaser.ResourceReleaserHelper.release(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);
        try {
            if (!isWorkoutReady()) {
                return;
            }
            // After the rest ends or is finished, further timer events only keep the countdown
            // stopped.
            if (remainingTime == 0 || finished) {
                stopCountDown();
                return;
            }
            // In timer state 11 the tick is ignored, so remainingTime does not change.
            if (timerState == 11) {
                return;
            }
            remainingTime--;
            // The sound player receives the new remaining seconds together with the total, so it
            // can react to specific points in the rest.
            soundPlayer.onRestTick(getActivity(), remainingTime, speed, hasNextAction, getVoiceConfig(), getSoundConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCountdownFinished() {
        if (!isWorkoutReady() || finished) {
            return;
        }

        // Records the seconds actually rested; for example, speed 50 with remainingTime 32 records
        // 18.
        workoutManager.recordRestTime(speed - remainingTime);
        finished = true;
        if (getArguments() != null) {
            // Writes into the fragment's own arguments bundle, only when one exists.
            getArguments().putInt("switch_direction", 0);
        }

        EventBus.getDefault().post(new RestFinishedEvent());
        workoutManager.inRest = false;
    }

    protected void onSkipClicked() {
        onCountdownFinished();
    }

    /**
     * save the number you clicked on +20s
     */
    protected void saveAddTimeCount(int addCount) {
        RestTimePrefs.setAddedCount(getActivity(), addCount);
    }

    /**
     * whether Unlimited +20s
     */
    protected boolean isAddTimeUnlimited() {
        return false;
    }

    protected void showAddTimeButton() {
        if (addTimeText == null) {
            return;
        }

        addTimeText.setVisibility(View.VISIBLE);
        addTimeText.setOnClickListener(this);
    }

    /** The pause screen opened from the rest (request 100): a quit reason chosen there quits. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == android.app.Activity.RESULT_OK) {
            EventBus.getDefault().post(new unnamed.PauseEvent(false));
        }
    }

}
