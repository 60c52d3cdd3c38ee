/*
 * Shows an exercise's detail screen: initData reads the exercise from the launching intent, looks
 * up its guide tip and finishes the activity if either is missing, then showPauseScreen and
 * setupPauseScreen fill in the title, per-side text, description and an animation played by
 * ActionVideoPlayer. The video button switches between that animation and a video. The video plays
 * either inside webLayout through VideoPlayer or in an external browser, the browser being used
 * below API 21 or when AppConfig asks for it. The visibility of imageContainer is the shared state
 * that tells toggleVideo which mode is on screen. bindViews must run before initData, because
 * initData already uses the bound views.
 */
package com.obrobex.customplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrobex.firebase_analytics.AppEvents;

import unnamed.ActionTimeUtils;
import unnamed.ActionVideoPlayer;
import unnamed.AppConfig;
import unnamed.ScreenUtils;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.ActionAnimation;
import unnamed.LayoutDirectionUtils;
import unnamed.StatusBarUtils;
import unnamed.VideoPlayer;

public class CPExerciseInfoActivity extends CPBaseActivity {

    private LinearLayout videoButton;
    private RelativeLayout imageContainer;
    private ImageView videoIcon;
    private RelativeLayout webLayout;
    VideoPlayer videoPlayer;

    /**
     * Puts the screen in video mode: hides the image and ad containers and relabels the button so
     * that it offers the animation again.
     */
    final void showAnimationMode() {
        videoButton.setBackgroundResource(R.drawable.cp_bg_video_btn_2);
        videoIcon.setImageResource(R.drawable.cp_ic_animation);
        videoText.setText(getString(R.string.cp_animation));
        imageContainer.setVisibility(View.GONE);
        adLayout2.setVisibility(View.GONE);
    }

    /**
     * Builds and attaches the in-page player only once. A later call, with a player already
     * present, only reapplies the video-mode UI instead of stacking a second player on webLayout.
     */
    private void prepareVideo() {
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(this, guideTip.videoUrl);
            videoPlayer.attach(webLayout, new VideoPlayerCallback(this));
        } else {
            showAnimationMode();
        }
    }

    /**
     * Nulling the field after release makes the next video request build a fresh player and keeps
     * onDestroy from releasing it twice.
     */
    final void releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Reverse of showAnimationMode: brings back the image and ad containers and relabels the
     * button to offer the video.
     */
    final void showVideoMode() {
        imageContainer.setVisibility(View.VISIBLE);
        adLayout2.setVisibility(View.VISIBLE);
        videoButton.setBackgroundResource(R.drawable.cp_bg_video_btn);
        videoIcon.setImageResource(R.drawable.cp_ic_video_white);
        videoText.setText(getString(R.string.cp_video_text));
    }

    /**
     * Does nothing without a video URL. While imageContainer is visible the animation is showing,
     * so a tap starts the video. Otherwise the tap returns to the animation and only pauses the
     * player, keeping it so a later tap reuses it.
     */
    final void toggleVideo() {
        if (guideTip != null && guideTip.videoUrl != null) {
            if (imageContainer.getVisibility() == View.VISIBLE) {
                if (!supportsVideo() || AppConfig.getInstance().openVideoInBrowser) {
                    try {
                        playVideoInBrowser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On the browser path the screen stays on the animation: the player that was
                    // built only to open the browser is released, and the UI is set back to the
                    // image.
                    releaseVideo();
                    showVideoMode();
                } else {
                    showAnimationMode();
                    prepareVideo();
                }
            } else {
                showVideoMode();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
        }

    }

    /**
     * Inline video needs API 21 (Lollipop) or later, so older devices always take the browser
     * path.
     */
    private boolean supportsVideo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns silently when isDataValid fails. It builds an unattached player only to reach
     * openInBrowser. When the screen was opened with show_video, the activity finishes itself
     * after the hand-off.
     */
    final void playVideoInBrowser() {
        if (!isDataValid()) {
            return;
        }
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(this, guideTip.videoUrl);
        }
        videoPlayer.openInBrowser();
        // Analytics event tagged with the name from getScreenName.
        AppEvents.logEvent(this, getScreenName(), "视频播放跳转外置浏览器");
        if (showVideo) {
            finish();
        }
    }

    /**
     * setResult comes before finish because finish captures the result at the moment it is called.
     */
    private void back() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private ScrollView pauseScrollView;
    /**
     * Exercise from the intent extra "data"; its id keys both the guide tip lookup and the
     * animation lookup.
     */
    private ActionListVo exercise;
    /**
     * Guide tip for the exercise, supplying its name, description, alternation flag and video URL.
     */
    private com.zj.lib.guidetips.ExerciseVo guideTip;
    private int fromSource;
    /**
     * Read from the intent extras "size" and "index", both defaulting to 0. isDataValid needs
     * index < size, so a launch without them leaves the screen unfilled.
     */
    private int size, index;
    /**
     * From the "show_video" extra: it makes initData start the video at once and makes
     * playVideoInBrowser finish the activity.
     */
    private boolean showVideo;

    private ImageView actionImage;
    private TextView timeCountText;
    private ImageButton backButton;
    private TextView actionText;
    private TextView alternationText;
    private RelativeLayout watchVideoLayout;
    private TextView videoText;
    private TextView introduceText;
    private ActionVideoPlayer tipsPlayer;
    private FrameLayout adLayout2;

    /**
     * The title reads "<name> x <count>" for repetitions, or "<name> <count>s" when the unit is
     * "s", so a count of 30 gives "<name> 30s". The final fullScroll puts the scroll view back at
     * its top.
     */
    public void showPauseScreen() {
        if (!isDataValid()) {
            return;
        }
        if (guideTip == null) {
            return;
        }

        pauseScrollView = (ScrollView) findViewById(R.id.td_sl_pause);
        if (pauseScrollView != null) {
            setupPauseScreen();
            pauseScrollView.setVisibility(View.VISIBLE);

            String s = guideTip.name + " x " + exercise.getCount();

            if (TextUtils.equals("s", exercise.getUnit())) {
                s = guideTip.name + " " + exercise.getCount() + "s";

            }

            actionText.setText(s);

            pauseScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Returns before touching any view when no animation exists for the exercise id. The animation
     * is drawn into actionImage at 276 by 242 dp, converted to pixels.
     */
    protected void setupPauseScreen() {
        if (!isDataValid()){
            return;
        }
        ActionAnimation exerciseImage = ActionTimeUtils.getExerciseImage(this, exercise.getId());
        if (exerciseImage == null || guideTip == null || exercise == null){
            return;
        }
        tipsPlayer = new ActionVideoPlayer(this, actionImage, exerciseImage,
                ScreenUtils.dpToPx(this, 276.0F), ScreenUtils.dpToPx(this, 242.0F));
        tipsPlayer.start();
        tipsPlayer.setPaused(false);
        backButton.setOnClickListener(new PauseBackClickListener(this));

        // Per-side text appears only for counted exercises that alternate. count / 2 is integer
        // division, so 20 reps show "x 10" and 11 reps show "x 5". In RTL layouts the number comes
        // first and the text is right-aligned.
        if (TextUtils.equals("s", exercise.getUnit())
                || !guideTip.alternation) {
            alternationText.setVisibility(View.GONE);
        } else {
            alternationText.setVisibility(View.VISIBLE);
            String s = getString(R.string.cp_td_each_side) + " x " + exercise.getCount() / 2;
            if (LayoutDirectionUtils.isRtl(this)) {
                alternationText.setGravity(Gravity.RIGHT);
                s = exercise.getCount() / 2 + " x " + getString(R.string.cp_td_each_side);
            }
            alternationText.setText(s);
        }
        videoText.getPaint().setUnderlineText(true);
        introduceText.setText(guideTip.introduce);

        // The watch-video link is hidden for a null or empty URL.
        if (TextUtils.isEmpty(guideTip.videoUrl)) {
            watchVideoLayout.setVisibility(View.GONE);
        } else {
            watchVideoLayout.setVisibility(View.VISIBLE);
        }
        actionImage.setOnClickListener(new PauseImageClickListener(this));
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before bindViews so that findViewById can find the layout's
        // views.
        setContentView(getLayoutId());
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.cp_colorPrimary));
        StatusBarUtils.initStatusBar(this);
        bindViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // Releases both the video player and the animation player together with the activity.
        releaseVideo();
        if (tipsPlayer != null) {
            tipsPlayer.release();
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the toolbar home button both go through back, so on these paths the
        // caller receives RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; the player is kept, and onResume does not restart it.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected boolean isDataValid() {
        // The default extras make this false, since 0 < 0 fails, and every guarded method then
        // returns early.
        return guideTip != null && exercise != null && index < size;
    }

    public void bindViews() {
        actionImage = (ImageView) findViewById(R.id.iv_action_imgs_pause);
        timeCountText = (TextView) findViewById(R.id.td_time_count_pause);
        backButton = (ImageButton) findViewById(R.id.td_btn_back_pause);
        actionText = (TextView) findViewById(R.id.tv_action_pause);
        alternationText = (TextView) findViewById(R.id.tv_alternation_pause);
        watchVideoLayout = (RelativeLayout) findViewById(R.id.btn_watch_info_video_pause);
        videoText = (TextView) findViewById(R.id.text_video_pause);
        introduceText = (TextView) findViewById(R.id.tv_introduce_pause);
        adLayout2 = (FrameLayout) findViewById(R.id.native_ad_layout_pause);

        videoButton = (LinearLayout) findViewById(R.id.ly_video_btn);
        imageContainer = (RelativeLayout) findViewById(R.id.ly_img_container);
        videoIcon = (ImageView) findViewById(R.id.iv_video);
        webLayout = (RelativeLayout) findViewById(R.id.web_rl);
    }

    public int getLayoutId() {
        return R.layout.cp_td_exercise_pause;
    }

    public String getScreenName() {
        return "ExerciseInfoActivity";
    }

    public void initData() {
        // A missing exercise or a missing guide tip finishes the activity and returns at once,
        // skipping the rest of the setup.
        exercise = (ActionListVo) getIntent().getSerializableExtra("data");
        if (exercise == null) {
            finish();
            return;
        }
        guideTip = (com.zj.lib.guidetips.ExerciseVo) ActionTimeUtils.getGuideTips(this).get(exercise.getId());
        if (guideTip == null) {
            finish();
            return;
        }
        fromSource = getIntent().getIntExtra("from", -1);
        size = getIntent().getIntExtra("size", 0);
        index = getIntent().getIntExtra("index", 0);
        showVideo = getIntent().getBooleanExtra("show_video", false);
        // With show_video the video starts immediately, using the same browser-or-inline choice as
        // toggleVideo. Otherwise the ad layout is made visible explicitly.
        if (showVideo) {
            if (!supportsVideo() || AppConfig.getInstance().openVideoInBrowser) {
                try {
                    playVideoInBrowser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showAnimationMode();
                prepareVideo();
            }
        } else {
            adLayout2.setVisibility(View.VISIBLE);
        }
        showPauseScreen();
        // The listener is attached last, after the starting mode has been applied.
        videoButton.setOnClickListener(new VideoButtonClickListener(this));
    }


    /**
     * Pauses the animation before leaving with RESULT_OK; with invalid data the activity stays
     * open.
     */
    public void stopVideoAndBack() {
        if (!isDataValid()) {
            return;
        }
        if (tipsPlayer != null) {
            tipsPlayer.setPaused(true);
        }
        back();
    }
}
