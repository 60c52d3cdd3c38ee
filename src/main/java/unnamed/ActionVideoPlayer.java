package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Plays an exercise's video in a WebView put into the caller's container, with a close button on
 * top. Closing tells the listener (onClose, and onPauseQuit for the pause screen); a missing
 * address or a page that fails to load tells onUnavailable. pause/stop/release follow the WebView.
 */
public class ActionVideoPlayer {
    private final Activity activity;
    private final int actionId;
    private final String videoUrl;
    private final String tag;
    private WebView webView;
    private ViewGroup container;
    private FrameLayout playerLayout;
    private VideoPlayerListener listener;

    public ActionVideoPlayer(Activity activity, int actionId, String videoUrl, String tag) {
        this.activity = activity;
        this.actionId = actionId;
        this.videoUrl = videoUrl;
        this.tag = tag;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTag() {
        return tag;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void attach(ViewGroup container, VideoPlayerListener listener) {
        this.container = container;
        this.listener = listener;
        if (activity == null || container == null) {
            return;
        }
        if (videoUrl == null || videoUrl.isEmpty() || Uri.parse(videoUrl).getScheme() == null) {
            if (listener != null) {
                listener.onUnavailable();
            }
            return;
        }
        playerLayout = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.setBackgroundColor(Color.BLACK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request != null && request.isForMainFrame() && ActionVideoPlayer.this.listener != null) {
                    ActionVideoPlayer.this.listener.onUnavailable();
                }
            }
        });
        playerLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageButton close = new ImageButton(activity);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setImageResource(R.drawable.wp_ic_info_close);
        close.setOnClickListener(v -> {
            if (ActionVideoPlayer.this.listener != null) {
                ActionVideoPlayer.this.listener.onClose();
                ActionVideoPlayer.this.listener.onPauseQuit();
            }
        });
        playerLayout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(playerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(videoUrl);
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
            if (listener != null) {
                listener.onPauseResume();
            }
        }
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
    }

    public void release() {
        releaseFrames();
        if (container != null && playerLayout != null) {
            container.removeView(playerLayout);
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        playerLayout = null;
        container = null;
        listener = null;
    }

    /** What the screens showing the video hear; each overrides the ones it uses. */
    public interface VideoPlayerListener {
        default void onClose() { onVideoEnd(); }

        default void onUnavailable() { onVideoError(); }

        default void onPauseQuit() {}

        default void onPauseResume() {}

        /** The video played to its end (the session's info page). */
        default void onVideoEnd() {}

        /** The video could not play (the session's info page). */
        default void onVideoError() {}

        /** The video started loading in the player. */
        default void onPlay() {}
    }

    /** Puts the player into container (as attach); the listener hears onPlay once it loads. */
    public void show(ViewGroup container, VideoPlayerListener listener) {
        attach(container, listener);
        if (listener != null && webView != null) {
            listener.onPlay();
        }
    }

    // The exercise's animation in an ImageView (the custom-plan lists and pages): a Lottie file (the
    // shipped exercises') as a LottieDrawable, as the session's DefaultActionPlayer does, frames
    // without one by the workout helper's ActionPlayer; the size is the one the image view is laid
    // out at.
    private ImageView frameView;
    private com.cylalor.workouthelper.widget.ActionPlayer framePlayer;
    private com.airbnb.lottie.LottieDrawable lottieDrawable;
    private com.cylalor.workouthelper.vo.ActionAnimation frames;

    public ActionVideoPlayer(Activity activity, ImageView imageView, int width, int height, String tag) {
        this(activity, 0, null, tag);
        this.frameView = imageView;
    }

    public ActionVideoPlayer(Activity activity, ImageView imageView, com.cylalor.workouthelper.vo.ActionAnimation frames, int width, int height) {
        this(activity, imageView, width, height, "frames");
        setData(frames);
    }

    /** The animation to play; a row bound again to the same animation keeps its player. */
    public void setData(com.cylalor.workouthelper.vo.ActionAnimation frames) {
        if ((framePlayer != null || lottieDrawable != null) && this.frames == frames) {
            return;
        }
        releaseFrames();
        this.frames = frames;
        if (frames == null || frameView == null) {
            return;
        }
        if (!frames.frames.isEmpty() && !new java.io.File(frames.getActivePath()).isFile()) {
            framePlayer = new com.cylalor.workouthelper.widget.ActionPlayer(activity, frameView, frames);
            return;
        }
        final com.airbnb.lottie.LottieDrawable drawable = new com.airbnb.lottie.LottieDrawable();
        drawable.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        lottieDrawable = drawable;
        String path = frames.getActivePath();
        try {
            // Parsed off the main thread; the view shows the drawable once it has the composition.
            com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStream(
                    com.cylalor.workouthelper.WorkoutHelper.getInstance().openStream(activity, path), path)
                    .addListener(composition -> {
                        if (lottieDrawable == drawable) {
                            drawable.setComposition(composition);
                            frameView.setImageDrawable(drawable);
                        }
                    });
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public void setImages(com.cylalor.workouthelper.vo.ActionAnimation frames) {
        setData(frames);
    }

    public void load(com.cylalor.workouthelper.vo.ActionAnimation frames) {
        setData(frames);
    }

    public void play() {
        if (framePlayer != null) {
            framePlayer.startPlayback();
        } else if (lottieDrawable != null) {
            lottieDrawable.playAnimation();
        }
    }

    public void start() {
        play();
    }

    public void setPaused(boolean paused) {
        if (framePlayer != null) {
            framePlayer.setPaused(paused);
        } else if (lottieDrawable != null) {
            if (paused) {
                lottieDrawable.pauseAnimation();
            } else {
                lottieDrawable.resumeAnimation();
            }
        }
    }

    private void releaseFrames() {
        if (framePlayer != null) {
            framePlayer.release();
            framePlayer = null;
        }
        if (lottieDrawable != null) {
            lottieDrawable.cancelAnimation();
            lottieDrawable = null;
        }
        frames = null;
    }
}
