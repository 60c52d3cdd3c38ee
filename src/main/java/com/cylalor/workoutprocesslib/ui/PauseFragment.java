/*
 * Shows the paused state of the workout: the current action's name, its count or duration, a "next
 * i/n" label, and the action's frame animation over a rest background. Its buttons only post
 * EventBus events: ResumeEvent for resume and back, NextEvent for next, and ActionToggleEvent for
 * the bottom area. Whatever subscribes to those events decides what happens next. setupViews reads
 * all of its data from workoutManager.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workoutprocesslib.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionToggleEvent;
import unnamed.NextEvent;
import unnamed.ResumeEvent;
import unnamed.TimeFormatter;

public class PauseFragment extends BaseFragment implements View.OnClickListener {

    protected TextView actionNameView;

    protected TextView actionCountView;

    protected ViewGroup mainContainer;

    protected View bottomView;

    protected TextView nextText;

    protected TextView nextButton;

    protected TextView resumeButton;

    protected CardView nativeAdCard;

    @Override
    public void findViews() {
        // Assigns the inherited progress and play view fields from this layout's ids.
        progressBar = (ProgressBar) findView(R.id.pause_progress_bar);
        progressBgLayout = (LinearLayout) findView(R.id.pause_progress_bg_layout);
        resumeButton = (TextView) findView(R.id.pause_btn_resume);
        actionNameView = (TextView) findView(R.id.pause_tv_action_name);
        actionPlayView = (ActionPlayView) findView(R.id.pause_action_play_view);
        nativeAdCard = (CardView) findView(R.id.pause_ly_native_ad);
        mainContainer = (ViewGroup) findView(R.id.pause_main_container);
        bottomView = findView(R.id.pause_ly_bottom);
        nextButton = (TextView) findView(R.id.pause_btn_next);
        actionCountView = (TextView) findView(R.id.pause_tv_action_count);
        nextText = (TextView) findView(R.id.pause_tv_next);
    }

    @Override
    protected Animation onCreateAnimation(boolean enter, int nextAnim) {
        // This fragment has no enter or exit transition animation.
        return null;
    }

    @Override
    public String getFragmentName() {
        return "Pause";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.wp_fragment_pause;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        System.currentTimeMillis();
        // Errors while setting the background or root view are printed and ignored. isViewReady
        // then decides whether the rest of the page is built.
        try {
            int bgRes = getBackgroundRes();
            // A result of 0 or below keeps the layout's own background, so subclasses can opt out
            // through getBackgroundRes.
            if (bgRes > 0) {
                mainContainer.setBackgroundResource(bgRes);
            }
            setRootView(mainContainer);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!isViewReady()) {
            return;
        }
        // An OutOfMemoryError while loading the action's frames is caught and printed, which
        // leaves the play view without frames.
        try {
            ActionAnimation actionFrames = workoutManager.getActionAnimation(workoutManager.getCurrentAction().actionId);
            actionPlayView.setPlayer(getPlayer());
            actionPlayView.setActionFrames(actionFrames);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (resumeButton != null) {
            resumeButton.setOnClickListener(this);

        }
        if (actionNameView != null) {
            actionNameView.setText(workoutManager.getActionInfo().name);
        }
        if (actionCountView != null) {
            // Time-based actions pass the time to TimeFormatter in milliseconds, so 30 becomes
            // 30000. Count-based actions read "x 12".
            String s = workoutManager.isTimeBased() ? TimeFormatter.format(workoutManager.getCurrentAction().time * 1000) :
                    "x " + workoutManager.getCurrentAction().time;
            actionCountView.setText(s);
        }
        if (nextText != null) {
            int size = workoutManager.actionList.size();
            // getCurrentIndex is zero-based, so index 2 of 10 actions shows "<next> 3/10".
            nextText.setText(getString(R.string.wp_next) + " " + (workoutManager.getCurrentIndex() + 1) + "/" + String.valueOf(size));
        }

        if (bottomView != null) {
            bottomView.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        // This runs whether or not findViews found the progress views.
        animateProgress(progressBar, progressBgLayout);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the resume button.
        EventBus.getDefault().post(new ResumeEvent());
    }

    /**
     * Subclass hook for the background drawable; see the value check in setupViews.
     */
    protected int getBackgroundRes() {
        return R.drawable.wp_bg_exercise_rest;
    }

    protected void postNextEvent() {
        EventBus.getDefault().post(new NextEvent());
    }

    protected void postSkipEvent() {
        EventBus.getDefault().post(new ActionToggleEvent());
    }

    protected void postResumeEvent() {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onClick(View v) {
        // Ids are compared directly. Clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.pause_btn_resume) {
            postResumeEvent();
        } else if (id == R.id.pause_ly_bottom) {
            postSkipEvent();
        } else if (id == R.id.pause_btn_next) {
            postNextEvent();
        }
    }
}
