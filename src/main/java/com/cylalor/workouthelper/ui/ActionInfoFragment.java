/*
 * Shows one exercise from a WorkoutData and an ActionListVo passed in the arguments: a frame
 * animation in an ImageView, a title, an introduction, and a button that swaps between that image
 * and a web video player. onActivityCreated looks up the views and then fills them, and every view
 * field may be null, so each is checked before use. viewState tracks which side is shown: 0 keeps
 * the image and ad visible, and 1 shows the web container and hides both. Subclasses can hook
 * image clicks, the web fallback and closing by overriding the protected no-op methods.
 */
package com.cylalor.workouthelper.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.R;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;
import com.cylalor.workouthelper.widget.ActionPlayer;

import java.util.Map;

import unnamed.ActionVideoPlayer;
import unnamed.StatusBarUtils;

/**
 * Fragment that displays a Action info page, including its image or video, name, introduction.
 * This is a Fragment class,you can embed it into your Activity.
 */

public class ActionInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds 0 while the action image is shown and 1 while the web video container is shown;
     * onWatchVideoClicked and resetWebState flip it.
     */
    protected int viewState = 0;

    // Action information containers that will be displayed in the UI
    protected ActionAnimation actionData;
    protected ActionListVo currentAction;
    protected String actionTitle;
    protected String introduce;
    protected String alternation;
    protected String videoUrl;

    /**
     * Set from the action's unit; it only affects how the title is built.
     */
    protected boolean isTimeBased;

    //player
    protected ActionPlayer player;

    //Web video player helper
    protected ActionVideoPlayer webViewHelper;

    protected ImageView actionImage;
    protected ImageButton backButton;
    protected TextView nameText;
    protected TextView introduceText;
    protected View watchVideoButton;
    protected ImageView watchVideoIcon;
    protected TextView watchVideoText;

    //Main container
    protected ConstraintLayout mainContainer;

    //Ad container
    protected ViewGroup nativeAdLayout;

    protected ViewGroup webViewContainer;

    protected TextView alternationText;


    public void initViews() {
        // findViewSafe returns null before the view exists, so this must run after onCreateView,
        // as onActivityCreated ensures.
        actionImage = (ImageView) findViewSafe(R.id.info_iv_action);
        backButton = (ImageButton) findViewSafe(R.id.info_btn_back);
        nameText = (TextView) findViewSafe(R.id.info_tv_action_name);
        alternationText = (TextView) findViewSafe(R.id.info_tv_alternation);
        introduceText = (TextView) findViewSafe(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findViewSafe(R.id.info_native_ad_layout);
        watchVideoButton = findViewSafe(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findViewSafe(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findViewSafe(R.id.info_tv_watch_video);
        webViewContainer = (ViewGroup) findViewSafe(R.id.info_webview_container);

        mainContainer = (ConstraintLayout) findViewSafe(R.id.info_main_container);
    }

    public int getLayoutId() {
        return R.layout.fragment_action_info;
    }

    public void hideNativeAd() {
        if (!isAdded()) {
            return;
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    protected void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Any arguments bundle switches to state 1, so setupViews opens the web player straight
        // away when a video URL exists.
        viewState = 1;

        WorkoutData workoutBean = (WorkoutData) arguments.getSerializable("workout_data");
        currentAction = (ActionListVo) arguments.getSerializable("action_data");

        if (workoutBean == null || currentAction == null) {
            return;
        }
        Map<Integer, ActionAnimation> actions = workoutBean.getFrameMap();
        if (actions != null) {
            // actionData stays null if the frame map lacks this action, and initPlayer then
            // creates no player.
            actionData = actions.get(currentAction.actionId);
        }

        Map<Integer, ExerciseVo> exerciseMap = workoutBean.getExerciseMap();
        if (exerciseMap == null) {
            return;
        }

        ExerciseVo exerciseVo = exerciseMap.get(currentAction.actionId);
        if (exerciseVo == null) {
            return;
        }

        // Reps get a multiplier: name Squat with time 12 gives "Squat x 12". With unit "s", the
        // next lines rebuild it as "Squat 12s".
        actionTitle = exerciseVo.name + " x " + currentAction.time;
        isTimeBased = isTimeBasedAction(currentAction);
        if (isTimeBased) {
            actionTitle = exerciseVo.name + " " + currentAction.time + "s";
        }
        introduce = exerciseVo.introduce;
        videoUrl = exerciseVo.videoUrl;
    }

    public void setupViews() {
        loadArguments();
        // loadArguments must run first, because every view below reads the fields it sets.
        applyStatusBarPadding(mainContainer);

        if (actionImage != null) {
            initPlayer();
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (nameText != null) {
            nameText.setText(actionTitle);
        }

        if(alternationText != null){
            // The alternation line takes no space unless it has text.
            if(!TextUtils.isEmpty(alternation)){
                alternationText.setVisibility(View.VISIBLE);
                alternationText.setText(alternation);
            }else{
                alternationText.setVisibility(View.GONE);
            }
        }

        if (introduceText != null) {
            introduceText.setText(introduce);
        }
        if (actionImage != null) {
            actionImage.setOnClickListener(this);
        }
        if (watchVideoButton != null) {
            // Hide "Watch video" button if video is missing
            if (TextUtils.isEmpty(videoUrl)) {
                // INVISIBLE keeps the button's layout space. The early return shows the image and
                // skips the viewState branch, so no web player is created.
                watchVideoButton.setVisibility(View.INVISIBLE);
                showVideoMode();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }

        // Reached only when a video URL exists or when the layout has no watch-video button.
        if (viewState == 0) {
            showVideoMode();
        } else {
            showAnimationMode();
            refreshWebContent();
        }
    }

    /**
     * Called when the web video player reports it is unavailable, before the web container is shown.
     */
    protected void onFallbackShown() {
        // Do nothing
    }

    /**
     * Notify that user click the animation image view
     */
    protected void onImageClicked() {
        // Do nothing
    }

    /**
     * Called when activity should be closed.
     */
    protected void closeActivity() {
        // Does nothing once detached, when getActivity() is null.
        try {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the state. From the image side it shows the web container and creates the player if
     * none exists. From the web side it pauses the player rather than releasing it, so switching
     * back reuses the same player.
     */
    protected void onWatchVideoClicked() {

        if (viewState == 0) {
            viewState = 1;
            showAnimationMode();
            loadWebContent();
        } else {
            viewState = 0;
            showVideoMode();
            if (webViewHelper != null) {
                webViewHelper.pause();
            }
        }
    }

    /**
     * Runs when the web player closes: returns to the image, releases the player and drops the
     * reference so the next switch builds a new one. The ad made visible by showVideoMode is then
     * hidden again.
     */
    protected void resetWebState() {
        showVideoMode();
        viewState = 0;
        if (webViewHelper != null) {
            webViewHelper.stop();
            webViewHelper.release();
            webViewHelper = null;
        }
        hideNativeAd();
    }

    protected void onWebUnavailable() {
        if (!isAdded()) {
            return;
        }
        // The subclass hook runs first, then the web container is kept visible.
        onFallbackShown();
        showAnimationMode();
    }

    protected final View findViewSafe(int id) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    protected void applyStatusBarPadding(ViewGroup root) {
        // Sets top padding equal to the status bar height, only from API 23 (M) on; older devices
        // keep the layout's own padding.
        if (root != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment's view exists here, so the lookups succeed; setupViews then binds the data.
        initViews();
        setupViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            closeActivity();
        } else if (id == R.id.info_btn_watch_video) {
            onWatchVideoClicked();
        } else if (id == R.id.info_iv_action) {
            onImageClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewHelper != null) {
            // Releasing here frees the web player if resetWebState never ran.
            webViewHelper.release();
            webViewHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that onStop paused, then clears the flag.
        if (player != null && player.isPaused()) {
            player.startPlayback();
            player.setPaused(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getClass().getSimpleName();
        String message = "onStop: " + player;
        if (player != null) {
            // Marks the player paused so onResume knows to restart it; the web player is only
            // paused, not released.
            player.setPaused(true);
        }
        if (webViewHelper != null) {
            webViewHelper.pause();
        }
    }

    /**
     * True if action is recorded by time, false if recorded by reps
     */
    private boolean isTimeBasedAction(ActionListVo actionListVo) {
        // Only the exact unit "s" counts as time-based; a null unit gives false because
        // TextUtils.equals handles null.
        return TextUtils.equals("s", actionListVo.unit);
    }

    //init exercise player to show
    private void initPlayer(){
        if(actionData != null){
            // Starts playback at once and leaves the paused flag cleared, so the first onResume
            // does not restart it again.
            player = new ActionPlayer(getActivity(),actionImage,actionData);
            player.startPlayback();
            player.setPaused(false);
        }
    }

    private void loadWebContent() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // An existing player is reused, and only the web container is shown again.
        if (webViewHelper != null) {
            showAnimationMode();
            return;
        }
        // Relies on currentAction from loadArguments; the listener routes close to resetWebState
        // and unavailability to onWebUnavailable.
        webViewHelper = new ActionVideoPlayer(getActivity(),currentAction.actionId,videoUrl,"info");

        webViewHelper.attach(webViewContainer, new ActionVideoPlayer.VideoPlayerListener() {
            @Override
            public void onClose() {
                resetWebState();
            }

            @Override
            public void onUnavailable() {
                onWebUnavailable();
            }
        });
    }

    private void refreshWebContent() {
        loadWebContent();
    }

    /**
     * Shows the web side: labels the button with wp_animation, hides the image and ad, and reveals
     * the web container.
     */
    private void showAnimationMode() {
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
        if (actionImage != null) {
            actionImage.setVisibility(View.GONE);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does the reverse of showAnimationMode: labels the button with wp_video, hides the web
     * container, and shows the image and the ad.
     */
    private void showVideoMode() {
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
        if (actionImage != null) {
            actionImage.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }


}
