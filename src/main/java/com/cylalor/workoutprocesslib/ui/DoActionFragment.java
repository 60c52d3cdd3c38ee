/*
 * Drives the screen for one workout step: it binds views, chooses between a counted layout
 * (finish, previous and next buttons) and a progress layout (progress bar, pause button, remaining
 * count), and reacts to timer ticks. setupActionPage is the entry point; through refreshViews it
 * reads the step from workoutManager, resets the counters and fills the texts, then sizes the
 * progress bar and starts the countdown controller. Each TimerEvent runs the optional 3-2-1
 * countdown, advances tickCount and progressCount, and refreshes the texts and bars; timed and
 * side-based steps post a FinishEvent once their time is reached. All buttons share one click
 * listener that posts EventBus events or calls overridable hooks, so the host decides what finish,
 * next, previous, pause and help do.
 */
package com.cylalor.workoutprocesslib.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.AppConfig;
import com.cylalor.workoutprocesslib.R;
import com.cylalor.workoutprocesslib.view.ProgressLayout;
import com.cylalor.workoutprocesslib.view.SoundDialog;
import com.cylalor.workoutprocesslib.view.TipPopup;
import com.obrobex.firebase_analytics.AppEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zj.lib.guidetips.ExerciseVo;
import unnamed.CountdownController;
import unnamed.DefaultCountdownController;
import unnamed.DisplayUtils;
import unnamed.FinishEvent;
import unnamed.MessageCallback;
import unnamed.PauseEvent;
import unnamed.ResourceReleaser;
import unnamed.SafeClickListener;
import unnamed.SoundSettings;
import unnamed.TextScaleAnimator;
import unnamed.TimerEvent;
import unnamed.ActionToggleEvent;

/**
 * Subclasses change behaviour through the protected hooks (countdown, back button, auto progress,
 * countdown controller). actionPlayView, topProgressBar, topProgressBgLayout, tickCount,
 * timerState, workoutManager and countdownController are not declared here, so they come from the
 * base fragment.
 */
public class DoActionFragment extends BaseFragment {
    //---views---

    protected View preBtn;
    protected View finishLayout;
    protected View nextBtn;
    protected TextView countdownText;
    protected View finishBtn;
    protected View progressPreBtn;
    protected View progressNextBtn;
    protected ProgressLayout progressLayout;
    protected TextView progressText;
    protected FloatingActionButton finishFab;
    protected FloatingActionButton pauseFab;
    protected TextView progressTotalText;
    protected TextView introduceText;
    protected View progressPauseBtn;
    protected View progressLayoutView;
    protected TextView timesText;
    protected TextView actionNameText;
    protected TextView stepNumText;
    protected View backBtn;
    protected View bottomShadow;
    protected TextView alternationText;
    protected ConstraintLayout mainContainer;
    protected ImageView videoImage;
    protected ImageView soundImage;
    protected ImageView helpImage;

    //---states---
    protected int progressCount;
    /**
     * Set from isSideBasedAction() in setupActionPage before refreshViews runs. Together with
     * isTimeBased it picks the layout, the progress-bar maximum and which tick path onTimerEvent
     * takes.
     */
    protected boolean isSideBased;
    /**
     * Written only in refreshViews from workoutManager, so anything that reads it must run after
     * refreshViews.
     */
    protected boolean isTimeBased;
    protected boolean isRunning = false;
    /**
     * Seconds left in the 3-2-1 countdown. resetProgressState sets it to 3 or -1; -1 skips the
     * countdown branches in onTimerEvent entirely, and 0 means the last digit has just been shown.
     */
    protected int countdownValue = 3;

    //---popup---
    private TipPopup tipPopup;

    @Override
    public int getLayoutRes(){
        return R.layout.wp_fragment_do_action;
    }

    @Override
    public String getPageName(){
        return "DoAction";
    }

    @Override
    public void findViews(){
        // Views that a layout does not contain are guarded by null checks almost everywhere below.
        // The exceptions are countdownText and actionPlayView, which are used directly.
        mainContainer = (ConstraintLayout) findView(R.id.action_main_container);
        videoImage = (ImageView) findView(R.id.action_iv_video);
        actionPlayView = (ActionPlayView) findView(R.id.action_do_play_view);
        progressLayoutView = findView(R.id.action_ly_progress);
        finishFab = (FloatingActionButton) findView(R.id.action_debug_fab_finish);
        introduceText = (TextView) findView(R.id.action_tv_introduce);
        progressLayout = (ProgressLayout) findView(R.id.action_progress_bar);
        progressTotalText = (TextView) findView(R.id.action_progress_tv_total);
        progressText = (TextView) findView(R.id.action_progress_tv);
        timesText = (TextView) findView(R.id.action_tv_times);
        actionNameText = (TextView) findView(R.id.action_tv_action_name);
        stepNumText = (TextView) findView(R.id.action_tv_step_num);
        alternationText = (TextView) findView(R.id.action_tv_alternation);
        soundImage = (ImageView) findView(R.id.action_iv_sound);
        helpImage = (ImageView) findView(R.id.action_iv_help);
        pauseFab = (FloatingActionButton) findView(R.id.action_fab_pause);
        progressPreBtn = findView(R.id.action_progress_pre_btn);
        progressNextBtn = findView(R.id.action_progress_next_btn);
        progressPauseBtn = findView(R.id.action_progress_pause_btn);
        countdownText = (TextView) findView(R.id.action_tv_countdown);
        finishLayout = findView(R.id.action_ly_finish);
        finishBtn = findView(R.id.action_btn_finish);
        preBtn = findView(R.id.action_btn_pre);
        nextBtn = findView(R.id.action_btn_next);
        bottomShadow = findView(R.id.action_bottom_shadow);
        topProgressBar = (ProgressBar) findView(R.id.action_top_progress_bar);
        topProgressBgLayout = (ViewGroup) findView(R.id.action_top_progress_bg_layout);
        backBtn = findView(R.id.action_btn_back);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupActionPage(){
        super.setupActionPage();
        // super.setupActionPage runs first, so the base setup happens even when this page is no
        // longer active and the rest is skipped.
        if (!isActive()) {
            return;
        }

        SoundSettings.INSTANCE.setMode(1);
        setupMainContainer(mainContainer);
        // Must come before refreshViews, which reads isSideBased through resetProgressState's
        // callers and the text updates.
        isSideBased = isSideBasedAction();

        // refreshViews creates countdownController and sets isTimeBased. The layout choice below
        // and the countdown start at the end both depend on these, so it cannot be moved later.
        refreshViews();
        if (finishFab != null) {
            if (AppConfig.isDebug) {
                finishFab.setVisibility(View.VISIBLE);
            } else {
                finishFab.setVisibility(View.GONE);
            }
        }
        // Plain counted steps (neither side-based nor timed) get finish/previous/next buttons and
        // no progress bar. Every other step gets the progress controls and the pause button
        // instead.
        if (!isSideBased && !isTimeBased) {
            if (progressLayoutView != null) progressLayoutView.setVisibility(View.GONE);
            if (progressLayout != null) progressLayout.setVisibility(View.INVISIBLE);
            if (progressTotalText != null) progressTotalText.setVisibility(View.GONE);
            if (progressText != null) progressText.setVisibility(View.GONE);
            if (progressPreBtn != null) progressPreBtn.setVisibility(View.GONE);
            if (progressNextBtn != null) progressNextBtn.setVisibility(View.GONE);
            if (progressPauseBtn != null) progressPauseBtn.setVisibility(View.GONE);
            if (pauseFab != null) pauseFab.setVisibility(View.GONE);
            if (finishLayout != null) finishLayout.setVisibility(View.VISIBLE);
            if (finishBtn != null) finishBtn.setVisibility(View.VISIBLE);
            if (preBtn != null) preBtn.setVisibility(View.VISIBLE);
            if (nextBtn != null) nextBtn.setVisibility(View.VISIBLE);
            if (bottomShadow != null) bottomShadow.setVisibility(View.VISIBLE);

        } else {
            // Side-based or timed step: show the progress group and hide the counted-step buttons,
            // the exact mirror of the branch above.
            if (progressLayoutView != null) progressLayoutView.setVisibility(View.VISIBLE);
            if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
            if (progressTotalText != null) progressTotalText.setVisibility(View.VISIBLE);
            if (progressText != null) progressText.setVisibility(View.VISIBLE);
            if (progressPreBtn != null) progressPreBtn.setVisibility(View.VISIBLE);
            if (progressNextBtn != null) progressNextBtn.setVisibility(View.VISIBLE);
            if (progressPauseBtn != null) progressPauseBtn.setVisibility(View.VISIBLE);
            if (pauseFab != null) pauseFab.setVisibility(View.VISIBLE);
            if (finishLayout != null) finishLayout.setVisibility(View.GONE);
            if (finishBtn != null) finishBtn.setVisibility(View.GONE);
            if (preBtn != null) preBtn.setVisibility(View.GONE);
            if (nextBtn != null) nextBtn.setVisibility(View.GONE);
            if (bottomShadow != null) bottomShadow.setVisibility(View.GONE);
        }

        if (finishBtn != null) {
            finishBtn.setOnClickListener(new ActionClickListener());
        }

        if (finishFab != null) {
            finishFab.setOnClickListener(new ActionClickListener());
        }

        if (videoImage != null) {
            // The video button is shown only when a video path exists, but its listener is
            // attached either way.
            String videoUrl = workoutManager.getVideoPath(getActivity());
            if (TextUtils.isEmpty(videoUrl)) {
                videoImage.setVisibility(View.GONE);
            } else {
                videoImage.setVisibility(View.VISIBLE);
            }
            videoImage.setOnClickListener(new ActionClickListener());
        }

        if (soundImage != null) {
            soundImage.setOnClickListener(new ActionClickListener());
        }

        if (helpImage != null) {
            helpImage.setOnClickListener(new ActionClickListener());
        }

        if (pauseFab != null) {
            pauseFab.setOnClickListener(new ActionClickListener());
        }

        if (backBtn != null) {
            if (showBackButton()) {
                backBtn.setVisibility(View.VISIBLE);
                backBtn.setOnClickListener(new ActionClickListener());
            } else {
                backBtn.setVisibility(View.GONE);
            }
        }

        if (progressLayout != null) {
            progressLayout.setAutoProgress(isAutoProgress());
            // Side-based counted steps get a larger range. With time 10 and auto progress the
            // maximum is 10*4-1 = 39. Every other step uses time-1, so time 30 gives 29.
            if (isSideBased && !isTimeBased) {
                progressLayout.setMaxProgress(
                        workoutManager.getCurrentActionVo().time * 4 - (isAutoProgress() ? 1 : 0));
            } else {
                progressLayout.setMaxProgress(
                        workoutManager.getCurrentActionVo().time - 1);
            }
            // Always starts from zero here; updateProgressOnTick and updateProgressUi move it
            // forward later.
            progressLayout.setCurrentProgress(0);
        }
        setupTopProgress(topProgressBar, topProgressBgLayout);
        // Runs after the visibility block so that, on the first step, the INVISIBLE previous
        // buttons override the VISIBLE set above.
        bindClickListeners();
        // On each callback the bar is advanced and one countdown digit is animated while
        // countdownValue is above zero. Once it reaches zero or below (including -1 when there is
        // no countdown), the controller is told to finish.
        countdownController.start(getActivity(), 0, new CountdownController.CountdownCallback() {
            @Override
            public void onCountdownComplete() {
                updateProgressOnTick();
                if (countdownValue > 0) {
                    playCountdownAnim(countdownValue);
                    countdownValue--;
                } else {
                    countdownController.finish(getActivity());
                }
            }
        });

    }

    @Override
    public void onStepComplete() {
        onActionEnded();
    }

    @Override
    protected void updateProgressOnTick() {
        super.updateProgressOnTick();
        // The bar is moved only after the countdown is over. Side-based counted steps track raw
        // ticks, and all other steps track progressCount, each shifted down by one.
        if (progressLayout != null && countdownValue <= 0) {
            if (isSideBased && !isTimeBased) {
                progressLayout.setCurrentProgress(tickCount - 1);
            } else {
                progressLayout.setCurrentProgress(progressCount - 1);
            }
            progressLayout.start();
        }
    }

    /**
     * Returning true makes a counted step use the same countdown path as a timed step in
     * resetProgressState and onTimerEvent.
     */
    protected boolean shouldSkipCountdown() {
        return false;
    }

    protected boolean showBackButton() {
        return true;
    }

    /**
     * When false, countdownValue becomes -1 even for timed steps, so ticks go straight to
     * counting.
     */
    protected boolean hasCountdown() {
        return true;
    }

    /**
     * Feeds ProgressLayout's auto mode, removes the extra 1 from the side-based maximum, and when
     * false makes updateProgressUi set the bar position itself.
     */
    public boolean isAutoProgress() {
        return true;
    }

    protected String getEachSideText() {
        return getActivity().getString(R.string.wp_each_side);
    }

    protected CountdownController createCountdownController() {
        return new DefaultCountdownController(workoutManager);
    }

    protected void bindClickListeners() {
        // No step comes before index 0, so both previous buttons are made INVISIBLE (not GONE) to
        // keep the layout's spacing.
        if (workoutManager.getCurrentIndex() == 0) {
            if (progressPreBtn != null) progressPreBtn.setVisibility(View.INVISIBLE);
            if (preBtn != null) preBtn.setVisibility(View.INVISIBLE);
        }
        if (progressNextBtn != null) {
            progressNextBtn.setOnClickListener(new ActionClickListener());
        }

        if (progressPreBtn != null) {
            progressPreBtn.setOnClickListener(new ActionClickListener());
        }

        if (preBtn != null) {
            preBtn.setOnClickListener(new ActionClickListener());
        }

        if (nextBtn != null) {
            nextBtn.setOnClickListener(new ActionClickListener());
        }

        if (progressPauseBtn != null) {
            progressPauseBtn.setOnClickListener(new ActionClickListener());
        }
    }

    protected void dismissTipPopup() {
        // The tip popup exists only in debug builds; in release builds both methods do nothing.
        if (AppConfig.isDebug) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
                // Cleared so the next showTipPopup builds and anchors a fresh popup.
                tipPopup = null;
            }
        }
    }

    protected void showTipPopup() {
        if (AppConfig.isDebug) {
            // Created and anchored once, 70dp above the bottom edge of the play view; later calls
            // only replace its text.
            if (tipPopup == null) {
                tipPopup = new TipPopup(getActivity());
                tipPopup.showAsDropDown(actionPlayView, 0, -DisplayUtils.dpToPx(getActivity(), 70.0F));
            }
            // For counted steps the text also shows the tick count, e.g. name " >>7" on tick 7.
            boolean showInfo = !isTimeBased && !isSideBased;
            tipPopup.setText(workoutManager.name
                    + (showInfo ? " >>" + tickCount : ""));
            if (showInfo) {
                // In debug builds a counted step finishes by itself after 20 ticks, because
                // onTimerEvent calls this method on every tick of non-side-based counted steps.
                if (tickCount >= 20) {
                    sendFinishEvent();
                }
            }
        }
    }

    @Override
    protected void stopProgress() {
        super.stopProgress();
        if (progressLayout != null) {
            progressLayout.stop();
        }
    }

    @Override
    protected boolean canPause() {
        return true;
    }

    /**
     * Hook invoked when the countdown controller's message arrives after the countdown; empty by
     * default.
     */
    protected void onCountdownFinished() {

    }

    /**
     * Back is handled as completing the step, which calls onActionEnded.
     */
    protected void onBackClicked() {
        onStepComplete();
    }

    private void refreshViews() {
        // A new controller is created on every refresh, so createCountdownController overrides
        // take effect per step.
        countdownController = createCountdownController();
        isRunning = isRunningAction();
        isTimeBased = workoutManager.isTimeBased();

        ExerciseVo actionInfo = workoutManager.getCurrentActionInfo();
        ActionListVo actionListVo = workoutManager.getCurrentActionVo();

        // When the step data is missing, resetProgressState is not called, so the counters keep
        // their previous values and the texts are left as they were.
        if (actionInfo == null
                || actionListVo == null) {
            return;
        }
        if (introduceText != null) {
            introduceText.setText(actionInfo.introduce);
        }

        resetProgressState();

        //setup action animation
        ActionAnimation actionAnimation
                = workoutManager.getActionAnimation(workoutManager.getCurrentActionVo().actionId);
        // The animation is set only when one exists for the action id; otherwise the play view
        // keeps whatever it had.
        if (actionAnimation != null) {
            actionPlayView.setPlayer(getPlayer());
            actionPlayView.setActionFrames(actionAnimation);
        }

        if (actionNameText != null) {
            updateActionName();
        }
        if (progressTotalText != null) {
            updateTotalTime();
        }
        if (progressText != null) {
            updateRemainingTime(progressCount);
        }
        if (stepNumText != null) {
            // One-based position, e.g. index 2 of 8 actions shows "3/8".
            stepNumText.setText((workoutManager.getCurrentIndex() + 1) + "/" + workoutManager.actionList.size());
        }
        if (alternationText != null) {
            updateAlternationText(actionInfo, actionListVo);
        }
        if (timesText != null) {
            updateTimesText(actionListVo.time);
        }
    }

    private void navigatePrevious() {
        if (!isActive()) {
            return;
        }
        AppEvents.logClick(getActivity(), "运动页面-点击previous");
        try {
            // Records the direction before posting, so the receiver of FinishEvent(false, false)
            // can read it from the arguments. Any exception, such as null arguments, is printed
            // and the event is not posted.
            getArguments().putInt("switch_direction", 1);
            EventBus.getDefault().post(new FinishEvent(false, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetProgressState() {
        // timerState 11 makes onTimerEvent and updateProgressUi return at once; the reset writes
        // 10 so ticks are processed again.
        timerState = 10;
        tickCount = 0;
        progressCount = 0;
        workoutManager.elapsed = 0L;
        // A countdown of 3 happens only for timed steps (or when shouldSkipCountdown is true) and
        // only if hasCountdown allows it; in every other case it is -1.
        if (isTimeBased || shouldSkipCountdown()) {
            if (hasCountdown()) {
                countdownValue = 3;
            } else {
                countdownValue = -1;
            }
        } else {
            countdownValue = -1;
        }
    }

    public void updateActionName() {
        // Timed and side-based steps show just the name, because the progress texts already show
        // the count. Counted steps append " x N" in the primary colour through an HTML font tag.
        if (isSideBased || isTimeBased) {
            actionNameText.setText(workoutManager.getCurrentActionInfo().name);
        } else {
            String actionName = workoutManager.getCurrentActionInfo().name
                    + "<font color='"
                    + Color.parseColor("#" + Integer.toHexString(
                    ContextCompat.getColor(getActivity(), R.color.wp_colorPrimary)))
                    + "'> x " + workoutManager.getCurrentActionVo().time + "</font>";
            actionNameText.setText(Html.fromHtml(actionName));
        }
    }

    protected void updateTotalTime() {
        String total;
        // Total after a slash, with a seconds mark for timed steps, e.g. time 30 gives "/30\"" and
        // a counted 12 gives "/12".
        total = ("/" + workoutManager.getCurrentActionVo().time)
                + (isTimeBased ? "\"" : "");
        progressTotalText.setText(total);
    }

    protected void updateRemainingTime(int count) {
        // Shows what is left, e.g. time 30 and count 12 give "18\"" for a timed step.
        int time = (workoutManager.getCurrentActionVo().time - count);
        String remaining;
        remaining = time + (isTimeBased ? "\"" : "");
        progressText.setText(remaining);
    }

    protected void updateAlternationText(ExerciseVo actionInfo, ActionListVo actionListVo) {
        if (actionInfo.alternation && !workoutManager.isTimeBased()) {
            alternationText.setVisibility(View.VISIBLE);
            // Each side gets half the count by integer division, e.g. time 10 shows "x 5" and time
            // 9 shows "x 4".
            String alternationStr = getEachSideText() + " x " + actionListVo.time / 2;
            alternationText.setText(alternationStr);
        } else {
            alternationText.setVisibility(View.GONE);
        }
    }

    protected void updateTimesText(int times) {
        timesText.setText("x " + times);
    }

    protected void updateProgressUi() {
        // Ignores updates while timerState is 11 or the page is inactive.
        if (timerState == 11) {
            return;
        }
        if (!isActive()) {
            return;
        }
        // With auto progress the ProgressLayout advances itself, so the position is pushed only in
        // manual mode.
        if (!isAutoProgress() && progressLayout != null) {
            progressLayout.setCurrentProgress(progressCount);
        }
        if (workoutManager.getCurrentActionVo() != null) {
            updateRemainingTime(progressCount);
        }
        if (topProgressBar != null) {
            // The secondary bar runs ahead of the main progress by this step's share, e.g.
            // progress 40, count 5 and time 20 give 40 + 5*100/20 = 65.
            int progress = topProgressBar.getProgress() +
                    progressCount * 100 / workoutManager.getCurrentActionVo().time;
            topProgressBar.setSecondaryProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released when the view goes away; the tip popup is dismissed separately in onStop.
        ResourceReleaser.INSTANCE.release(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the debug popup tied to visibility: it is dismissed when hidden and shown again
        // when visible.
        if (hidden) {
            dismissTipPopup();
        } else {
            showTipPopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the dismissal in onStop, so the debug popup reappears each time the page
        // returns.
        showTipPopup();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissTipPopup();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // The base handler runs first on every event, even when this override then returns early.
        super.onTimerEvent(event);
        try {
            // While timerState is 11 the event is ignored and no counter moves.
            if (timerState == 11) {
                return;
            }
            if (isTimeBased || shouldSkipCountdown()) {
                // Timed steps spend the first ticks on the countdown: with countdownValue 3, ticks
                // 1 to 3 show 3, 2 and 1 and return without counting.
                if (countdownValue > 0) {
                    playCountdownAnim(countdownValue);
                    countdownValue--;
                    return;
                } else if (countdownValue == 0) {
                    // The tick after the last digit sets -1 so this runs once, hides the countdown
                    // and asks the controller for its message. That same tick then falls through
                    // and counts.
                    countdownValue = -1;
                    countdownText.setVisibility(View.GONE);
                    countdownController.waitForMessage(getActivity(), new MessageCallback() {
                        @Override
                        public void onMessage(String message) {
                            onCountdownFinished();
                        }
                    });
                }
            }
            // Counts every tick after the countdown, including the one that ended it.
            tickCount++;
            // Restarts the bar if something stopped it, such as the pause handling.
            if (progressLayout != null && !progressLayout.isRunning()) {
                progressLayout.start();
            }
            if (isTimeBased) {
                // With time 30 the count rises from 0 to 30 across 30 ticks. The 31st tick after
                // the countdown finds progressCount 30, stops the progress and posts FinishEvent.
                if (progressCount <= workoutManager.getCurrentActionVo().time - 1) {
                    updateProgressUi();
                    progressCount++;
                    workoutManager.elapsed = progressCount;
                    countdownController.advance(getActivity(), progressCount,
                            isSideBased, isFinalStep());
                } else {
                    updateProgressUi();
                    stopProgress();
                    sendFinishEvent();
                }
            } else {
                // Counted steps hand the tick to the controller, which reports progress back
                // through the callback.
                countdownController.tick(getActivity(), tickCount, isSideBased, isRunning, isFinalStep(),
                        new CountdownController.ProgressCallback() {
                            @Override
                            public void onProgress(int tickCount) {
                                if (isSideBased) {
                                    // The callback's tickCount parameter hides the field. Progress
                                    // lags one behind the reported tick.
                                    progressCount = tickCount - 1;
                                    updateProgressUi();
                                    // With time 10 the step finishes when the reported tick
                                    // reaches 11.
                                    if (tickCount >= workoutManager.getCurrentActionVo().time + 1) {
                                        stopProgress();
                                        sendFinishEvent();
                                    }
                                }
                            }
                        });
                // Only plain counted steps refresh the debug popup here, which is what makes its
                // 20-tick finish apply to them alone.
                if (!isSideBased) {
                    showTipPopup();
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so one failing tick does not stop later
            // events.
            e.printStackTrace();
        }

    }

    //---events
    protected void sendDebugFinishEvent() {
        EventBus.getDefault().post(new FinishEvent());
    }

    public void playCountdownAnim(int second) {
        String message = "onCountDownAnim: " + second;
        try {
            countdownText.setText("" + second);
            // The digit is scaled from its current text size up to a quarter of the screen height.
            int height = getActivity().getResources().getDisplayMetrics().heightPixels / 4;
            TextScaleAnimator.create(countdownText, countdownText.getTextSize(), height).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendFinishEvent() {
        EventBus.getDefault().post(new FinishEvent());
    }

    protected void sendHelpEvent() {
        EventBus.getDefault().post(new ActionToggleEvent());
    }

    protected void sendNextEvent() {
        // Next posts FinishEvent(false, true), previous posts FinishEvent(false, false) after
        // setting the direction flag, and finish posts the no-argument form.
        EventBus.getDefault().post(new FinishEvent(false, true));
    }

    protected void sendPauseProgressEvent() {
        EventBus.getDefault().post(new PauseEvent());
    }

    protected void sendPauseEvent() {
        EventBus.getDefault().post(new PauseEvent());
    }

    protected void onPreviousClicked() {
        navigatePrevious();
    }

    protected void showSoundDialog() {
        // Running state is set after the dialog is shown and cleared only in onDismiss; onCancel
        // leaves it unchanged.
        final SoundDialog soundDialog = new SoundDialog(getActivity());
        soundDialog.setDismissListener(new SoundDialog.DismissListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                setRunningState(false);
            }
        });
        soundDialog.show();
        setRunningState(true);
    }

    protected void sendVideoClickEvent() {
        EventBus.getDefault().post(new ActionToggleEvent(true));
    }

    private class ActionClickListener extends SafeClickListener {

        @Override
        public void onSafeClick(View v) {
            // Routes every button by view id; a view with an id not listed here does nothing.
            int id = v.getId();
            if (id == R.id.action_iv_video) {
                sendVideoClickEvent();

            } else if (id == R.id.action_iv_sound) {
                showSoundDialog();

            } else if (id == R.id.action_iv_help) {
                sendHelpEvent();

            } else if (id == R.id.action_fab_pause) {
                // Both pause buttons end up posting the same PauseEvent.
                sendPauseEvent();

            } else if (id == R.id.action_btn_finish) {
                sendFinishEvent();

            } else if (id == R.id.action_btn_pre) {
                onPreviousClicked();

            } else if (id == R.id.action_btn_next) {
                sendNextEvent();

            } else if (id == R.id.action_debug_fab_finish) {
                sendDebugFinishEvent();

            } else if (id == R.id.action_progress_next_btn) {
                sendNextEvent();

            } else if (id == R.id.action_progress_pre_btn) {
                onPreviousClicked();

            } else if (id == R.id.action_progress_pause_btn) {
                sendPauseProgressEvent();

            } else if (id == R.id.action_btn_back) {
                onBackClicked();
            }
        }
    }

    // ---- the counts the app's action page (fragment.ActionFragment) reads ----

    /** Ticks of a side-based action (each side counts). */
    protected int getSideProgress() {
        return tickCount;
    }

    /**
     * Count used by timed and side-based steps; it is reset to 0 by resetProgressState.
     */
    protected int getCurrentCount() {
        return progressCount;
    }

    /** The count at which the current action ends. */
    protected int getTotalCount() {
        return workoutManager.getCurrentActionVo().time;
    }

    /** The last count of the current action (its end). */
    protected int getLastCount() {
        // Same as getTotalCount, because a step ends exactly at its time value.
        return getTotalCount();
    }
}
