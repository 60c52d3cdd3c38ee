package com.cylalor.workoutprocesslib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;


import com.cytevex.widget.ActionPlayView;
import com.cytevex.widget.ActionPlayer2;
import com.cylalor.workouthelper.vo.ActionListVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CountdownController;
import unnamed.QuitExerciseEvent;
import unnamed.TimerEvent;
import unnamed.WorkoutManager;

/**
 * Base of the session pages (ready, action, rest, pause, info, challenge). It inflates the
 * page's layout, reads the session's WorkoutManager from the CommonDoActionActivity (anew at
 * each setup, see getSharedData), finds the views and sets them up, and listens to the session
 * clock (TimerEvent) on the EventBus.
 * <p>
 * The pages were written against several names for the same steps; all of them meet here:
 * layout getLayoutRes/getLayoutId, views findViews/bindViews/initViews, setup
 * setupViews/setupActionPage/setupView/initData, readiness isViewReady/isActive/isWorkoutReady.
 * Timer state: 10 counting from the start, 11 paused, 12 counting again after a pause.
 */
public abstract class BaseFragment extends WorkoutFragment {

    public static final int STATE_START = 10;
    public static final int STATE_PAUSED = 11;
    public static final int STATE_RESUMED = 12;

    protected WorkoutManager workoutManager;

    protected View rootView;
    protected ViewGroup rootContainer;
    protected ActionPlayView actionPlayView;
    protected ProgressBar progressBar;
    protected ViewGroup progressBgLayout;
    protected ViewGroup progressBackground;
    protected ProgressBar topProgressBar;
    protected ViewGroup topProgressBgLayout;

    /** Ready page state, see the class comment. */
    protected int pauseState = STATE_START;
    /** Action and rest page state, see the class comment. */
    protected int timerState = STATE_START;
    /** Challenge page state. */
    protected int state = STATE_START;
    /** Ticks of the page's clock since it started counting. */
    protected int tickCount;
    protected int exerciseSeconds;

    protected CountdownController countdownController;
    protected CountdownController soundPlayer;
    protected CountdownController controller;

    protected boolean dialogShowing;

    private ActionPlayer2 player;

    /** Opens the pages the rest page can switch to by name. */
    protected final PageSwitcher pageSwitcher = new PageSwitcher();

    /** Every page starts with an arguments bundle: the pages note the switch direction in it. */
    public BaseFragment() {
        setArguments(new Bundle());
    }

    // ---- names of the page ----

    public String getPageName() {
        return getFragmentName();
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    // ---- lifecycle ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page that names its layout with getLayoutId (the app's pages) wins over the
        // library page's getLayoutRes it extends.
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutRes();
        rootView = layout != 0 ? inflater.inflate(layout, container, false) : null;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        ActionListVo action = getSharedData() != null ? workoutManager.getCurrentAction() : null;
        if (action != null) {
            actionId = action.actionId;
        }
        findViews();
        setupViews();
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return onCreateAnimation(enter, nextAnim);
    }

    /** The page fades out when it leaves; it comes in without animation. */
    protected android.view.animation.Animation onCreateAnimation(boolean enter, int nextAnim) {
        if (enter || getContext() == null) {
            return null;
        }
        return android.view.animation.AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    }

    // ---- views ----

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void findViews() {
        bindViews();
    }

    public void bindViews() {
        initViews();
    }

    public void initViews() {
    }

    public void setupViews() {
        setupActionPage();
    }

    public void setupActionPage() {
        setupView();
    }

    public void setupView() {
        initData();
    }

    public void initData() {
        tickCount = 0;
    }

    /** The page's root container, kept clear of the status bar on the full-screen pages. */
    public void setRootView(ViewGroup container) {
        rootContainer = container;
        adjustLayout(container);
    }

    public void setupMainContainer(ViewGroup container) {
        setRootView(container);
    }

    public void setupContainer(ViewGroup container) {
        setRootView(container);
    }

    public void adjustLayout(ViewGroup container) {
        if (container == null || !isAdded()) {
            return;
        }
        int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = res > 0 ? getResources().getDimensionPixelSize(res) : 0;
        container.setPadding(container.getPaddingLeft(), top, container.getPaddingRight(), container.getPaddingBottom());
    }

    // ---- state ----

    public boolean isViewReady() {
        return isAdded() && rootView != null && isWorkoutReady();
    }

    public boolean isActive() {
        return isViewReady();
    }

    public boolean isWorkoutReady() {
        return getSharedData() != null && workoutManager.isReady();
    }

    public boolean isSharedDataReady() {
        return isWorkoutReady();
    }

    /**
     * The session data, under the name the app's pages use: the CommonDoActionActivity's current
     * one, which ActionActivity builds anew when the day's list is edited during the session.
     */
    public WorkoutManager getSharedData() {
        Activity activity = getActivity();
        if (activity instanceof CommonDoActionActivity) {
            workoutManager = ((CommonDoActionActivity) activity).session;
        }
        return workoutManager;
    }

    protected boolean isChallengeMode() {
        return false;
    }

    protected boolean isSideBasedAction() {
        ActionListVo action = workoutManager == null ? null : workoutManager.getCurrentAction();
        com.zj.lib.guidetips.ExerciseVo exercise = workoutManager == null ? null : workoutManager.getCurrentExercise();
        return action != null && exercise != null && exercise.alternation && workoutManager.isTimeBased();
    }

    protected boolean isRunningAction() {
        return workoutManager != null && workoutManager.isTimeBased();
    }

    protected boolean isFinalStep() {
        return workoutManager != null && workoutManager.isLastAction();
    }

    protected boolean checkHasNextAction() {
        return workoutManager != null && workoutManager.getCurrentAction() != null;
    }

    protected boolean shouldAutoStart() {
        return true;
    }

    // ---- sound ----

    protected boolean isSoundOn() {
        Activity activity = getActivity();
        return activity instanceof CommonDoActionActivity && ((CommonDoActionActivity) activity).isSoundOn();
    }

    protected boolean isVibrateOn() {
        return false;
    }

    protected boolean isVoiceEnabled() {
        return getContext() != null && !com.zj.lib.tts.TTSManager.getInstance().isVoiceOff(getContext());
    }

    protected boolean getSoundConfig() {
        return isSoundOn();
    }

    protected boolean getVoiceConfig() {
        return isVoiceEnabled();
    }

    // ---- player ----

    public ActionPlayer2 getPlayer() {
        if (player == null) {
            player = createPlayer();
        }
        return player;
    }

    public ActionPlayer2 getActionPlayer() {
        return getPlayer();
    }

    protected ActionPlayer2 createPlayer() {
        Activity activity = getActivity();
        if (activity instanceof CommonDoActionActivity) {
            return ((CommonDoActionActivity) activity).createActionPlayer();
        }
        return null;
    }

    // ---- clock ----

    /**
     * One tick of the session clock; the pages count on it. The base counts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
    }

    protected boolean isCountdownEnabled() {
        return false;
    }

    protected boolean isCountDownEnabled() {
        return isCountdownEnabled();
    }

    protected boolean canPause() {
        return false;
    }

    /** Stops the page's counting (ready page). */
    protected void pauseCountdown() {
        pauseState = STATE_PAUSED;
    }

    protected void updateCountdownProgress() {
    }

    /** Stops the page's counting (rest page). */
    protected void stopCountDown() {
        timerState = STATE_PAUSED;
    }

    protected void updateProgress() {
    }

    /** Counting goes on after a pause. */
    protected void resumeProgress() {
        timerState = STATE_RESUMED;
        updateProgress();
    }

    protected void stopProgress() {
        timerState = STATE_PAUSED;
    }

    protected void startProgress() {
        state = STATE_START;
    }

    protected void stopAll() {
        state = STATE_PAUSED;
        stopProgress();
    }

    protected void updateProgressOnTick() {
    }

    public void onPageResume() {
        resumeProgress();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            stopProgress();
        } else {
            resumeProgress();
        }
    }

    /** A dialog over the ready page stops its countdown while it shows. */
    protected void setDialogShowing(boolean showing) {
        dialogShowing = showing;
        pauseState = showing ? STATE_PAUSED : STATE_START;
        if (!showing) {
            updateCountdownProgress();
        }
    }

    /** A dialog over the action page stops its counting while it shows. */
    protected void setRunningState(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
        timerState = dialogShowing ? STATE_PAUSED : STATE_RESUMED;
    }

    /**
     * The page is busy with something over it (the pause screen, the +20 s animation): its
     * counting stops while true and goes on when false.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            stopCountDown();
        } else if (timerState == STATE_PAUSED) {
            resumeProgress();
        }
    }

    // ---- progress bars ----

    /** The top bar shows the workout's progress: one step per action. */
    public void setupProgressBar(ProgressBar bar, ViewGroup background) {
        if (bar == null || workoutManager == null) {
            return;
        }
        bar.setMax(workoutManager.actionList.size() * 100);
        bar.setProgress(workoutManager.getCurrentIndex() * 100);
        bar.setVisibility(View.VISIBLE);
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }

    public void setupTopProgress(ProgressBar bar, ViewGroup background) {
        setupProgressBar(bar, background);
    }

    public void animateProgress(ProgressBar bar, ViewGroup background) {
        setupProgressBar(bar, background);
    }

    public void initAdContainer(ViewGroup containerLy) {
        adContainer = containerLy;
        if (containerLy != null) {
            containerLy.setVisibility(View.GONE);
        }
    }

    // ---- steps ----

    /** The action ran to its end. */
    public void onStepComplete() {
        onActionEnded();
    }

    protected void onActionEnded() {
        stopProgress();
        EventBus.getDefault().post(new unnamed.FinishEvent());
    }

    /** The workout is left from this page. */
    protected void finishWorkout() {
        EventBus.getDefault().post(new QuitExerciseEvent());
    }

    /** The pause screen of the app's pages; the library's pages pause through PauseEvent. */
    protected void openPauseActivity() {
        EventBus.getDefault().post(new unnamed.PauseEvent());
    }

    /** Back opens the pause screen (the app's pages: its restart / quit / resume choices). */
    @Override
    public void onBackPressed() {
        openPauseActivity();
    }

    /**
     * Opens the page named: "rest" and "pause" open the pause screen over this page.
     */
    public class PageSwitcher {
        private String current = "";

        public void switchTo(String page) {
            current = page;
            if ("rest".equals(page) || "pause".equals(page)) {
                openPauseActivity();
            }
        }

        public String getCurrent() {
            return current;
        }
    }

    /** The view with this id in the page's layout (the app's pages look views up this way). */
    public View findViewById(int id) {
        return findView(id);
    }

    // ---- the names the app's session pages (fragment.ActionFragment, ActionReadyFragment) use ----

    /** The container initAdContainer was given (the app's pages clear it). */
    protected ViewGroup adContainer;

    public boolean isFragmentReady() {
        return isActive();
    }

    public boolean isViewActive() {
        return isViewReady();
    }

    public boolean isShowingDialog() {
        return dialogShowing;
    }

    public void setShowingDialog(boolean showing) {
        setDialogShowing(showing);
    }

    public void setPauseState(boolean paused) {
        setPaused(paused);
    }
}
