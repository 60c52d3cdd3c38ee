/*
 * Shows the details page for the current workout action: a title with its count or seconds, an
 * optional each-side subtitle, an introduction text, and a switch between a frame animation and a
 * video. setupViews first calls loadData to read everything from workoutManager and the fragment
 * arguments. It then fills the views and picks the starting mode from watchStatus. The watch
 * button toggles watchStatus. showWatchButton and showAnimationMode swap which of the animation
 * view and the video container is visible. showVideo creates or resumes a single
 * ActionVideoPlayer, which later lifecycle callbacks pause or release.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.R;

import com.zj.lib.guidetips.ExerciseVo;
import unnamed.ActionVideoPlayer;
import unnamed.AdManager;
import unnamed.SoundSettings;

public class InfoFragment extends BaseFragment implements View.OnClickListener {

    protected ConstraintLayout mainContainer;

    protected String titleText;

    protected String subtitleText;

    protected String introduceText;

    /**
     * Comes from workoutManager.getVideoPath. When it is empty, setupViews hides the watch button
     * and never enters video mode.
     */
    protected String videoPath;

    /**
     * The shown code only ever sets this to true, in loadData, so setupViews shows and animates
     * the progress bar.
     */
    protected boolean progressVisible;

    protected boolean timeBased;

    /**
     * Frames for the current action. When they are null, bindActionPlayer leaves the play view
     * unbound.
     */
    protected ActionAnimation actionFrames;

    protected ActionListVo currentAction;

    protected View backButton;

    protected TextView actionNameView;

    protected TextView alternationView;

    protected TextView introduceView;

    protected ViewGroup nativeAdLayout;

    protected View watchVideoButton;

    protected ImageView watchVideoIcon;

    protected TextView watchVideoText;

    protected ViewGroup webViewContainer;

    /**
     * At most one player exists at a time. showVideo creates it, onStop and toggling back pause
     * it, and video end or onDestroy releases it and sets it to null so the next showVideo builds
     * a new one.
     */
    protected ActionVideoPlayer videoPlayer;

    // 0: showing the animation, 1: showing the video
    protected int watchStatus = 0;

    /**
     * setupViews uses this when the fragment opens in video mode (watchStatus 1).
     */
    private void loadVideo() {
        showVideo();
    }

    @Override
    public void findViews() {
        super.findViews();
        // The play view and progress widgets are inherited fields, assigned here from this
        // layout's ids.
        actionPlayView = (ActionPlayView) findView(R.id.info_action_play_view);
        progressBgLayout = (LinearLayout) findView(R.id.info_progress_bg_layout);
        progressBar = (ProgressBar) findView(R.id.info_progress_bar);

        backButton = findView(R.id.info_btn_back);
        actionNameView = (TextView) findView(R.id.info_tv_action_name);
        alternationView = (TextView) findView(R.id.info_tv_alternation);
        introduceView = (TextView) findView(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findView(R.id.info_native_ad_layout);
        watchVideoButton = findView(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findView(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findView(R.id.info_tv_watch_video);
        webViewContainer = (ViewGroup) findView(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findView(R.id.info_main_container);
    }

    @Override
    protected Animation onCreateAnimation(boolean enter, int nextAnim) {
        // Returning null gives this fragment no enter or exit transition animation.
        return null;
    }

    @Override
    public String getFragmentName() {
        return "Info";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // loadData must run first, because every text, videoPath, actionFrames and watchStatus
        // used below is set there.
        loadData();

        setRootView(mainContainer);

        if (actionPlayView != null) {
            bindActionPlayer();
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (actionNameView != null) {
            actionNameView.setText(titleText);
        }
        if (alternationView != null) {
            // The each-side line only appears for alternating, count-based actions, because
            // loadData leaves subtitleText null otherwise.
            if (!TextUtils.isEmpty(subtitleText)) {
                alternationView.setVisibility(View.VISIBLE);
                alternationView.setText(subtitleText);
            } else {
                alternationView.setVisibility(View.GONE);
            }
        }
        if (introduceView != null) {
            introduceView.setText(introduceText);
        }
        if (actionPlayView != null) {
            actionPlayView.setOnClickListener(this);
        }

        if (progressVisible) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressBgLayout != null) {
                progressBgLayout.setVisibility(View.VISIBLE);
            }
            animateProgress(progressBar, progressBgLayout);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (progressBgLayout != null) {
                progressBgLayout.setVisibility(View.GONE);
            }
        }

        if (watchVideoButton != null) {
            // Without a video, the button is made INVISIBLE (it still takes space) and the method
            // returns early. A watchStatus of 1 is then ignored and the animation stays shown.
            if (TextUtils.isEmpty(videoPath)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showWatchButton();

                return;
            }
            watchVideoButton.setVisibility(View.VISIBLE);
            watchVideoButton.setOnClickListener(this);
        }
        // watchStatus 0 keeps the animation visible. A value of 1 from the info_watch_status
        // argument switches straight to the video container and starts the player.
        if (watchStatus == 0) {
            showWatchButton();
        } else {
            showAnimationMode();
            loadVideo();
        }
    }

    @Override
    public void onBackPressed() {
        AdManager.showBackAd();
    }

    public void hideNativeAd() {
        // Returns without touching any view when the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In effect this is animation mode: the button offers the video (wp_video label and icon), the
     * play view and native ad are shown, and the video container is hidden.
     */
    protected void showWatchButton() {
        if (!isAdded()) {
            return;
        }
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_video));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void loadData() {
        // A missing bundle and a missing key both give watchStatus 0.
        Bundle args = getArguments();
        if (args != null) {
            watchStatus = args.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }
        // Both getActionInfo and getCurrentAction are dereferenced without checks, so
        // workoutManager must already have a current action.
        ExerciseVo actionInfo = workoutManager.getActionInfo();
        currentAction = workoutManager.getCurrentAction();

        timeBased = workoutManager.isTimeBased();
        // Example: an alternating action with time 20 gives the subtitle "<each side> x 10". With
        // time 15, integer division gives 7.
        if (actionInfo.alternation && !timeBased) {
            subtitleText = getString(R.string.wp_each_side) + " x " + (currentAction.time / 2);
        } else {
            subtitleText = null;
        }
        // A count-based action with time 12 gives "name x 12". A time-based action replaces this
        // with "name 30s" for time 30.
        titleText = actionInfo.name + " x " + currentAction.time;
        if (timeBased) {
            titleText = actionInfo.name + " " + currentAction.time + "s";
        }
        introduceText = actionInfo.introduce;

        videoPath = workoutManager.getVideoPath(getActivity());

        // This reads the current action id again through getCurrentAction instead of using
        // currentAction.
        actionFrames = workoutManager.getActionAnimation(workoutManager.getCurrentAction().actionId);

        progressVisible = true;
    }

    protected void onVideoStart() {

    }

    protected void onActionPlayClick() {

    }

    protected void onBackClick() {
        onBackPressed();
    }

    /**
     * From 0 it shows the video container and starts or resumes the player. From 1 it returns to
     * the animation and only pauses the player, keeping it so the next toggle resumes instead of
     * rebuilding.
     */
    protected void toggleWatchMode() {
        if (watchStatus == 0) {
            watchStatus = 1;
            showAnimationMode();
            showVideo();
        } else {
            watchStatus = 0;
            showWatchButton();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }

    protected void showVideo() {
        // Returns when detached or when there is no activity, because the player is built from the
        // activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // A player already exists, so only the container is switched and the paused player
        // resumes. The attach below must run only once per player.
        if (videoPlayer != null) {
            showAnimationMode();
            videoPlayer.resume();
            return;
        }
        // The player gets the action id, videoPath and the shared SoundSettings instance, and
        // renders into webViewContainer. Its end and error callbacks are forwarded to this
        // fragment's onVideoEnd and onVideoError.
        videoPlayer = new ActionVideoPlayer(getActivity(),
                currentAction.actionId,
                videoPath,
                SoundSettings.Companion.getInstance());
        videoPlayer.attach(webViewContainer, new ActionVideoPlayer.VideoPlayerListener() {
            @Override
            public void onVideoEnd() {
                InfoFragment.this.onVideoEnd();
            }

            @Override
            public void onVideoError() {
                InfoFragment.this.onVideoError();
            }
        });
    }

    /**
     * Returns to animation mode and resets watchStatus. It then stops, releases and nulls the
     * player so a later toggle builds a fresh one. hideNativeAd runs last and hides the ad that
     * showWatchButton has just made visible.
     */
    protected void onVideoEnd() {
        showWatchButton();
        watchStatus = 0;
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }

        hideNativeAd();
    }

    /**
     * Calls the onVideoStart hook (empty in this class), then showAnimationMode, which keeps the
     * video container shown and makes the button offer the animation.
     */
    protected void onVideoError() {
        if (!isAdded()) {
            return;
        }

        onVideoStart();
        showAnimationMode();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            onBackClick();
        } else if (id == R.id.info_btn_watch_video) {
            toggleWatchMode();
        } else if (id == R.id.info_action_play_view) {
            onActionPlayClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any player still alive when the fragment is destroyed.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses rather than releases, so the same player object is kept. Release happens in
        // onVideoEnd or onDestroy.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    protected void bindActionPlayer() {
        // The caller must already have checked that actionPlayView is non-null; only actionFrames
        // is checked here.
        if (actionFrames != null) {
            actionPlayView.setPlayer(getPlayer());
            actionPlayView.setActionFrames(actionFrames);
        }
    }

    /**
     * In effect this is video mode: the button offers the animation (wp_animation label and icon),
     * the play view and native ad are hidden, and the video container is shown.
     */
    protected void showAnimationMode() {
        if (!isAdded()) {
            return;
        }
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_animation));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.GONE);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /** The app's info page: its alternation (each side) label and its ad container. */
    protected TextView alternationTv;
    protected ViewGroup adLy;
}
