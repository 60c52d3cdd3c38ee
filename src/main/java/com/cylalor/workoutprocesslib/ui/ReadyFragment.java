/*
 * Runs the get-ready countdown before an action: "ready to go", the action name and animation, and
 * a CountDownView ring over totalSeconds (10 by default). Each TimerEvent, received on the main
 * thread, decrements remainingSeconds and passes the numbers to a CountdownController that
 * setupViews creates and initialises. The ring's end callback, the next button and skip all call
 * finishCountdown. finishCountdown stores the elapsed seconds in workoutManager, stops further
 * ticks and posts StartWorkoutEvent. The pause button flips pauseState between 10 and 11, and both
 * the timer handler and the ring respect that state.
 */
package com.cylalor.workoutprocesslib.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workoutprocesslib.AppConfig;
import com.cylalor.workoutprocesslib.R;
import com.cylalor.workoutprocesslib.view.CountDownView;
import com.cylalor.workoutprocesslib.view.SoundDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CountdownController;
import unnamed.DefaultReadyController;
import unnamed.ActionToggleEvent;
import unnamed.ResourceReleaser;
import unnamed.SoundSettings;
import unnamed.StartWorkoutEvent;
import unnamed.TimerEvent;

public class ReadyFragment extends BaseFragment implements View.OnClickListener {

    protected View backButton;

    protected CountDownView countdownView;

    protected TextView titleView;

    protected TextView subTitleView;

    protected View skipView;

    protected FloatingActionButton nextFab;

    protected FloatingActionButton pauseFab;

    protected View videoButton;

    protected View soundButton;

    protected View helpButton;

    protected ViewGroup mainContainer;

    /**
     * Starts at totalSeconds and is decremented once per accepted TimerEvent. Ticks stop once it
     * has gone below zero.
     */
    protected int remainingSeconds = 10;

    /**
     * Set from shouldAutoStart and passed unchanged to the controller on every tick.
     */
    protected boolean autoStart;

    /**
     * Set when the countdown finishes so that later timer events are ignored. setupViews resets
     * it.
     */
    protected boolean paused = false;

    /**
     * Countdown length from getCountdownSeconds. It is also passed to the ring's setSpeed.
     */
    public int totalSeconds = 10;

    @Override
    protected void pauseCountdown() {
        // Calls the base pauseCountdown, then freezes the ring as well.
        super.pauseCountdown();
        if (countdownView != null) {
            countdownView.pauseCountDown();
        }
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    public void findViews() {
        countdownView = (CountDownView) findView(R.id.ready_countdown_view);
        actionPlayView = (ActionPlayView) findView(R.id.ready_action_play_view);
        titleView = (TextView) findView(R.id.ready_tv_title);
        subTitleView = (TextView) findView(R.id.ready_tv_sub_title);
        nextFab = (FloatingActionButton) findView(R.id.ready_fab_next);
        pauseFab = (FloatingActionButton) findView(R.id.ready_fab_pause);
        skipView = findView(R.id.ready_tv_skip);
        backButton = findView(R.id.ready_btn_back);
        videoButton = findView(R.id.ready_iv_video);
        soundButton = findView(R.id.ready_iv_sound);
        helpButton = findView(R.id.ready_iv_help);
        mainContainer = (ViewGroup) findView(R.id.ready_main_container);
    }

    @Override
    protected Animation onCreateAnimation(boolean enter, int nextAnim) {
        // Entering has no animation. Leaving uses whatever BaseFragment returns.
        if (enter) {
            return null;
        }
        return super.onCreateAnimation(enter, nextAnim);
    }

    @Override
    public String getFragmentName() {
        return "Ready";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.wp_fragment_ready;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Nothing below is set up when BaseFragment reports that the view is not ready.
        if (!isViewReady()) {
            return;
        }

        SoundSettings.Companion.setVolume(0);

        setRootView(mainContainer);

        paused = false;
        // 10: counting down, 11: paused
        pauseState = 10;
        // Each setup creates a fresh controller. Subclasses choose it by overriding
        // createController.
        countdownController = createController();

        autoStart = shouldAutoStart();
        // totalSeconds must be set before remainingSeconds copies it and before setupCountdown
        // passes it to setSpeed.
        totalSeconds = getCountdownSeconds();
        remainingSeconds = totalSeconds;

        if (countdownController != null) {
            countdownController.init(getContext());
        }

        if (nextFab != null) {
            // AppConfig.showNextButton decides whether the next button is shown and clickable.
            if (AppConfig.showNextButton) {
                nextFab.setVisibility(View.VISIBLE);
                nextFab.setOnClickListener(this);
            } else {
                nextFab.setVisibility(View.GONE);
            }
        }

        setupCountdown();

        if (titleView != null) {
            titleView.setText(getString(R.string.wp_ready_to_go));
        }

        updateTitle();

        if (pauseFab != null) {
            pauseFab.setOnClickListener(this);
        }

        if (skipView != null) {
            skipView.setOnClickListener(this);
        }

        if (backButton != null) {
            // canSkip returns true here, so the back button is shown unless a subclass returns
            // false.
            if (canSkip()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(this);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        if (videoButton != null) {
            String videoPath = workoutManager.getVideoPath(getActivity());
            // The video button only appears when workoutManager has a video path for the activity.
            if (TextUtils.isEmpty(videoPath)) {
                videoButton.setVisibility(View.GONE);
            } else {
                videoButton.setVisibility(View.VISIBLE);
                videoButton.setOnClickListener(this);
            }
        }

        if (soundButton != null) {
            soundButton.setOnClickListener(this);
        }

        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        // postSetup defers the animation binding and resizing until after layout.
        // updateCountdownProgress then starts the ring.
        postSetup();

        updateCountdownProgress();

    }

    @Override
    public void onBackPressed() {
        finishWorkout();
    }

    @Override
    protected void updateCountdownProgress() {
        super.updateCountdownProgress();

        if (countdownView == null) {
            return;
        }
        // In the counting state the ring starts from 0. Otherwise it is positioned at the elapsed
        // seconds: with 10 total and 7 left, it starts at 3.
        if (pauseState == 10) {
            countdownView.startCountDown(0);
        } else {
            countdownView.startCountDown(totalSeconds - remainingSeconds);
        }
    }

    protected boolean canSkip() {
        return true;
    }

    protected int getCountdownDirection() {
        return 1;
    }

    /**
     * The button shows the pause icon while running and the play icon while paused.
     */
    protected int getPlayPauseIcon(boolean playing) {
        if (playing) {
            return R.drawable.wp_fab_pause;
        }
        return R.drawable.wp_fab_play;
    }

    protected CountdownController createController() {
        return new DefaultReadyController(workoutManager);
    }

    protected int getCountdownSeconds() {
        return 10;
    }

    protected void setupCountdown() {
        if (!isAdded()) {
            return;
        }
        if (countdownView == null) {
            return;
        }
        // getCountdownDirection returns 1 here; subclasses may return another direction.
        countdownView.setProgressDirection(getCountdownDirection());
        countdownView.setOnCountdownEndListener(new CountDownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                finishCountdown();
            }
        });

        countdownView.setSpeed(totalSeconds);
        // The 4 is in dp, so with a display density of 2.0 the line is 8 pixels wide.
        countdownView.setProgressLineWidth(4 * getResources().getDisplayMetrics().density);
        countdownView.setShowProgressDot(false);
    }

    protected void onBackClick() {
        onBackPressed();
    }

    protected void onNextClick() {
        finishCountdown();
    }

    protected void togglePause() {
        // pauseFab is used without a null check; this path only runs from its own click. Resuming
        // restarts the ring at the elapsed seconds (total minus remaining).
        if (pauseState == 11) {
            pauseState = 10;
            pauseFab.setImageResource(getPlayPauseIcon(true));
            if (countdownView != null) {
                countdownView.startCountDown(totalSeconds - remainingSeconds);
            }
        } else {
            pauseState = 11;
            pauseFab.setImageResource(getPlayPauseIcon(false));
            if (countdownView != null) {
                countdownView.pauseCountDown();
            }
        }
    }

    protected void finishCountdown() {
        if (!isViewReady()) {
            return;
        }

        // Passes the elapsed seconds: 10 total with 4 left passes 6.
        workoutManager.setRemainingSeconds(totalSeconds - remainingSeconds);

        // paused makes onTimerEvent drop further ticks, so remainingSeconds stays fixed from here
        // on.
        paused = true;
        pauseCountdown();

        EventBus.getDefault().post(new StartWorkoutEvent());

        workoutManager.running = false;
    }

    protected void onHelpClick() {
        EventBus.getDefault().post(new ActionToggleEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ready_fab_next) {
            onNextClick();
        } else if (id == R.id.ready_fab_pause) {
            togglePause();
        } else if (id == R.id.ready_tv_skip) {
            onSkipClick();
        } else if (id == R.id.ready_btn_back) {
            onBackClick();
        } else if (id == R.id.ready_iv_video) {
            onVideoClick();
        } else if (id == R.id.ready_iv_sound) {
            showSoundDialog();
        } else if (id == R.id.ready_iv_help) {
            onHelpClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases resources through ResourceReleaser for the activity each time the view is torn
        // down.
        ResourceReleaser.ResourceReleaserHelper.release(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // The base handler runs first. A tick is then skipped if the view is not ready, the count
        // has gone below zero, the countdown has finished, or the user has paused.
        super.onTimerEvent(event);
        try {
            if (!isViewReady()) {
                return;
            }
            if (remainingSeconds < 0) {
                return;
            }
            if (paused) {
                return;
            }
            if (pauseState == 11) {
                return;
            }
            // The decrement happens before update, so starting from 10 the first tick reports 9.
            // The tick that reaches -1 is still reported, and after that the below-zero guard
            // stops all ticks.
            remainingSeconds--;
            countdownController.update(getActivity(), remainingSeconds, totalSeconds, autoStart, isSoundOn(), isVibrateOn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onSkipClick() {
        finishCountdown();
    }

    protected void showSoundDialog() {
        SoundDialog soundDialog = new SoundDialog(getActivity());
        soundDialog.setDismissListener(new SoundDialog.DismissListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
                setDialogShowing(false);
            }
        });
        soundDialog.show();
        // The flag is set after show and cleared only in onDismiss; onCancel leaves it as it is.
        setDialogShowing(true);
    }

    protected void onVideoClick() {
        // Posts ActionToggleEvent with true, whereas onHelpClick posts the no-argument event.
        EventBus.getDefault().post(new ActionToggleEvent(true));
    }

    private void postSetup() {
        // Posting to the container runs the work after layout, so view heights are measured by
        // then. The isAdded check covers a fragment that has been detached in the meantime.
        mainContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                resizeCountdown();
                ActionAnimation actionFrames = workoutManager.getActionAnimation(workoutManager
                        .getCurrentAction().actionId);
                if (actionFrames != null) {
                    actionPlayView.setPlayer(getPlayer());
                    actionPlayView.setActionFrames(actionFrames);
                }
            }
        });
    }

    protected void resizeCountdown() {
        if (countdownView == null) {
            return;
        }

        int countdownHeight = countdownView.getHeight();
        int actionHeight = actionPlayView.getHeight();

        // When the ring's height times 1.3 exceeds the animation's height, the animation grows by
        // a third of the ring height and the ring narrows by the same amount. Example: with a ring
        // of 300 and an animation of 350, 390 > 350, so the animation becomes 450 and the ring
        // width 200. actionPlayView is used unchecked here.
        if (countdownHeight * 1.3 > actionHeight) {
            int increaseHeight = countdownHeight / 3;
            ViewGroup.LayoutParams params = actionPlayView.getLayoutParams();
            params.height = actionHeight + increaseHeight;
            countdownView.setWidth(countdownHeight - increaseHeight);
        }
    }

    protected void updateTitle() {
        // The subtitle is the current action's name.
        if (subTitleView != null) {
            subTitleView.setText(workoutManager.getActionInfo().name);
        }
    }

    // ---- the names the app's ready page (fragment.ActionReadyFragment) uses ----

    /** Notes where the exercise info page was opened from. */
    protected final unnamed.ActionLogger infoHelper = unnamed.ActionLogger.INSTANCE;

    /** The page's ad container (none unless initAdContainer was given one). */
    protected ViewGroup getContainerLayout() {
        return adContainer;
    }

    protected TextView getSubTitleTv() {
        return subTitleView;
    }
}
