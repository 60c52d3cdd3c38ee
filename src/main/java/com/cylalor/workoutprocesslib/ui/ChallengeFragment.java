/*
 * Runs a timed challenge screen: initData wires the views and prepares a countdown controller,
 * whose ready callback shows the first countdown number. Each later onTimerEvent shows the next
 * number until countdown reaches 0, then hides the countdown text, starts the controller and
 * counts progress up to getTotalTime(). The shared fields countdown, progress and state decide
 * what each tick does. The challenge ends by a full run, a swipe or the exit dialog. Every ending
 * goes through finishWithResult, which calls stopAll and then posts a WorkoutFinishEvent on the
 * default EventBus.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workoutprocesslib.R;
import com.cylalor.workoutprocesslib.WorkoutProcessConfig;
import com.cylalor.workoutprocesslib.view.ExitDialog;
import com.cylalor.workoutprocesslib.view.ProgressLayout;
import com.cylalor.workoutprocesslib.view.SoundDialog;
import com.cylalor.workoutprocesslib.view.SwipeView;

import unnamed.CountdownController;
import unnamed.DefaultCountdownController;
import unnamed.TextScaleAnimator;
import unnamed.TimeFormatter;
import unnamed.TimerEvent;
import unnamed.ResourceReleaser;
import unnamed.WorkoutFinishEvent;

/**
 * 挑战训练页面
 */

public class ChallengeFragment extends BaseFragment implements View.OnClickListener, SwipeView.SwipeListener {

    protected ViewGroup mainContainer;
    protected ImageButton backButton;
    protected TextView timeText;
    protected TextView totalTimeText;
    protected TextView actionNameText;
    protected ImageView soundIcon;
    protected SwipeView swipeView;
    protected ProgressLayout progressLayout;
    protected TextView countdownText;
    protected TextView debugTtsText;
    /**
     * Seconds left before training starts. It is decremented inside the posted showCountdown
     * runnable, so it goes 3, 2, 1, 0 across ticks, and onTimerEvent then sets it to -1 once
     * training has begun.
     */
    protected int countdown = 3;
    /**
     * Exercise seconds counted so far in this challenge. It is compared with getTotalTime() to
     * finish, with 10 to decide a swipe's outcome, and with 1 to pick the exit result.
     */
    protected int progress;

    @Override
    protected boolean isChallengeMode() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        mainContainer = (ViewGroup) findView(R.id.challenge_main_container);
        backButton = (ImageButton) findView(R.id.challenge_btn_back);
        actionPlayView = (ActionPlayView) findView(R.id.challenge_action_play_view);
        soundIcon = (ImageView) findView(R.id.challenge_iv_sound);
        timeText = (TextView) findView(R.id.challenge_tv_time);
        totalTimeText = (TextView) findView(R.id.challenge_tv_total_time);
        actionNameText = (TextView) findView(R.id.challenge_tv_action_name);
        swipeView = (SwipeView) findView(R.id.challenge_swipe_view);
        progressLayout = (ProgressLayout) findView(R.id.challenge_progress_bar);
        countdownText = (TextView) findView(R.id.challenge_tv_countdown);
        debugTtsText = (TextView) findView(R.id.challenge_tv_debug_tts);
    }

    @Override
    public String getPageName() {
        return "Challenge";
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_challenge;
    }

    /**
     * 是否显示返回按钮，子类可重写
     *
     * @return
     */
    protected boolean showBackButton() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // onTimerEvent ignores every tick while state is 11, so setting 10 here lets ticks through
        // from the start.
        state = 10;
        setupContainer(mainContainer);

        if (backButton != null) {
            if (showBackButton()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(this);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
        if (timeText != null) {
            // Countdown is still 3 here, so updateTimeText puts the formatted total in timeText
            // and clears totalTimeText.
            updateTimeText("00:00", TimeFormatter
                    .format(getTotalTime() * 1000));
        }

        if (soundIcon != null) {
            soundIcon.setOnClickListener(this);
        }

        if (actionNameText != null) {
            actionNameText.setText(workoutManager.getCurrentExercise().name);
        }

        // 加载动作动图
        ActionAnimation actionAnimation = this.workoutManager.getActionAnimation(this.workoutManager.getCurrentAction().actionId);
        if (actionAnimation != null) {
            if (actionPlayView != null) {
                actionPlayView.setPlayer(createPlayer());
                actionPlayView.play(actionAnimation);
            }
        }
        if (swipeView != null) {
            swipeView.setSwipeListener(this);
        }

        if (progressLayout != null) {
            progressLayout.setAutoProgress(isAutoProgress());
            // In auto mode the bar's maximum is one less than the total, 60 - 1 = 59 with the
            // defaults; otherwise it is 60 and onTimerEvent sets each value itself.
            progressLayout.setMaxProgress(getTotalTime() - (isAutoProgress() ? 1 : 0));
            progressLayout.setCurrentProgress(0);
        }

        if (debugTtsText != null) {
            debugTtsText.setVisibility(WorkoutProcessConfig.debug ? View.VISIBLE : View.GONE);
            debugTtsText.setOnClickListener(this);
        }

        controller = createController();
        // In onReady, startProgress leaves the bar alone because countdown is still positive, and
        // showCountdown(3) shows the first number, after which countdown becomes 2.
        controller.prepare(getActivity(), getTotalTime(), new CountdownController.CountdownCallback() {
            @Override
            public void onReady() {
                startProgress();
                showCountdown(countdown);
            }
        });

    }

    @Override
    protected void stopAll() {
        super.stopAll();
        // Also halts the progress bar animation, so it stops together with whatever the base class
        // stops.
        if (progressLayout != null && progressLayout.isRunning()) {
            progressLayout.stop();
        }
    }

    @Override
    protected void startProgress() {
        super.startProgress();
        // Only after the countdown has ended does resuming restart the bar, from one step behind
        // the current progress.
        if (progressLayout != null && countdown <= 0) {
            progressLayout.setCurrentProgress(progress - 1);
            progressLayout.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showExitDialog();
    }

    @Override
    public void onSwiped() {
        // A swipe before 10 seconds of progress opens the exit dialog and resets the swipe
        // control; a swipe at 10 or more ends the challenge with result 1.
        if (this.progress < 10) {
            // With zero delay, the dialog and reset run as a separate message on the handler's
            // looper, after the swipe callback has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExitDialog();
                    swipeView.reset();
                }
            }, 0);
        } else {
            finishChallenge(1);
        }
    }

    public boolean isAutoProgress() {
        return true;
    }

    protected int getTotalTime() {
        return 60;
    }

    protected CountdownController createController() {
        return new DefaultCountdownController(workoutManager);
    }

    /**
     * 展示倒计时
     */
    public void showCountdown(final int seconds) {
        // The try covers only the post call. The runnable body runs later on the view's thread,
        // outside this handler.
        try {
            countdownText.post(new Runnable() {
                @Override
                public void run() {
                    countdownText.setText(seconds + "");
                    // The number grows from its current text size to a quarter of the screen
                    // height, for example 1920 px tall gives 480.
                    int targetSize = getActivity().getResources().getDisplayMetrics().heightPixels / 4;
                    TextScaleAnimator.create(countdownText, countdownText.getTextSize(), targetSize).start();
                    ResourceReleaser helper = ResourceReleaser.helper;
                    // With sound on, the helper speaks the countdown field; when muted, subclasses
                    // receive the displayed seconds through onCountdownSpoken.
                    if (!helper.isMuted(getActivity())) {
                        helper.speak(getActivity(), countdown + "", false);
                    } else {
                        // When muted, subclasses are notified instead, with the displayed seconds.
                        onCountdownSpoken(seconds);
                    }

                    // Decrementing here, after the number is shown, is what moves onTimerEvent
                    // toward the countdown == 0 branch.
                    countdown--;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDebugInfo() {
        // This cast requires createController to return a DefaultCountdownController; a subclass
        // returning another type makes the debug tap throw.
        DefaultCountdownController controllerl = (DefaultCountdownController) controller;

        debugTtsText.setText(controllerl.getDebugTitle(getActivity()) + "\n"
                + controllerl.getDebugDetail(getActivity())
                + "\n" + controllerl.getDebugSummary(
                getActivity()));
    }

    /**
     * 结束训练
     *
     * @param result
     */
    protected void finishChallenge(int result) {
        finishWithResult(result, false);
    }

    protected void finishWithResult(int result, boolean isExit) {
        // Stopping first halts timers and the bar before any EventBus subscriber reacts to the
        // finish event.
        stopAll();
        org.greenrobot.eventbus.EventBus.getDefault().post(new WorkoutFinishEvent(result, isExit));
    }

    /**
     * 不播放倒计时语音时回调，子类可重写
     *
     * @param seconds
     */
    protected void onCountdownSpoken(int seconds) {

    }

    protected void showSoundDialog() {
        SoundDialog dialog = new SoundDialog(getActivity());
        dialog.setListener(new SoundDialog.DismissListener() {
            @Override
            public void onChanged() {
            }

            @Override
            public void onDismiss() {
                // Closing the sound dialog resumes the challenge that showSoundDialog paused after
                // showing it.
                setPaused(false);
            }
        });
        dialog.show();
        setPaused(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.challenge_btn_back) {
            onBackPressed();
        } else if (id == R.id.challenge_iv_sound) {
            showSoundDialog();
        } else if (id == R.id.challenge_tv_debug_tts) {
            showDebugInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper that showCountdown uses for speech and the mute check, tied to this
        // activity.
        ResourceReleaser.helper.release(getActivity());
    }

    @Override
    public void onTimerEvent(TimerEvent timerEvent) {
        super.onTimerEvent(timerEvent);
        // Ticks are dropped while the fragment is inactive or state is 11, so neither countdown
        // nor progress advance then.
        if (!isActive()) {
            return;
        }
        if (state == 11) {
            return;
        }
        // Trace with the defaults: ticks show 2 and 1, the next tick sees 0, sets -1, hides the
        // number and starts the controller, and later ticks raise progress from 1 to 60, so the
        // tick after that finishes.
        if (countdown > 0) {
            //still counting down
            showCountdown(countdown);
        } else if (countdown == 0) {
            //start training actions
            countdown = -1;
            countdownText.setVisibility(View.GONE);
            controller.start(getActivity());
            updateTimeText("00:00", TimeFormatter.format(getTotalTime()
                    * 1000));
        } else {
            //judge whether this progress is over or not
            if (progress < getTotalTime()) {
                //start animation
                if (progressLayout != null && !progressLayout.isRunning()) {
                    progressLayout.start();
                }
                // exerciseSeconds and progress move together, and the manager's elapsedSeconds is
                // kept equal to exerciseSeconds.
                exerciseSeconds++;
                progress++;
                workoutManager.elapsedSeconds = exerciseSeconds;

                // Each second the controller gets the new progress, the total, the voice setting
                // and the debug view.
                controller.onTick(getActivity(), progress, getTotalTime(), isVoiceEnabled(), debugTtsText);
                //set progress
                if (progressLayout != null && !isAutoProgress()) {
                    // Only in manual mode is the bar set to each second; auto mode leaves it to
                    // the animation started above.
                    progressLayout.setCurrentProgress(progress);
                }

                String totalText = TimeFormatter
                        .format(getTotalTime() * 1000);
                String posText = TimeFormatter.format(progress * 1000);
                updateTimeText(posText, totalText);
            } else {
                // Reached on the first tick with progress equal to the total, one tick after the
                // last second is shown.
                finishChallenge(1);
            }
        }
    }

    /**
     * 更新时间显示
     *
     * @param posText
     * @param totalText
     */
    protected void updateTimeText(String posText, String totalText) {
        // Countdown at or below zero means training is running, so it shows elapsed over total;
        // during the countdown it shows only the total.
        if (this.countdown <= 0) {
            //倒计时完成，处于训练中
            if (timeText != null) {
                timeText.setText(posText);
            }
            if (totalTimeText != null) {
                totalTimeText.setText("/" + totalText);
            }
        } else {
            //倒计时中
            if (timeText != null) {
                timeText.setText(totalText);
            }
            if (totalTimeText != null) {
                totalTimeText.setText("");
            }
        }
    }

    private void showExitDialog() {
        // Pauses while the dialog is open; dismiss resumes, and quit or exit finish the challenge
        // instead.
        setPaused(true);
        ExitDialog dialog = new ExitDialog();
        dialog.setListener(new ExitDialog.Listener() {
            @Override
            public void onBack(boolean backHome) {

            }

            @Override
            public void onQuit() {
                // Quitting gives result 2 once at least one second has passed, and 0 before that,
                // with isExit false.
                finishChallenge(progress >= 1 ? 2 : 0);
            }

            @Override
            public void onExit() {
                // Same result rule as quitting, but isExit is true in the posted finish event.
                finishWithResult(progress >= 1 ? 2 : 0, true);
            }

            @Override
            public void dismiss() {
                setPaused(false);
            }
        });
        dialog.showDialog(getFragmentManager(), "DialogExit");
    }
}
