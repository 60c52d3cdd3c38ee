/*
 * Chooses, per action, between two renderers sharing one ActionPlayView: an ImagePlayer for frame
 * sequences and an ImageView holding a looping LottieDrawable. The lottie flag, set in
 * setActionFrames, routes isPlaying, pause and restart to the active renderer. loadToken drops
 * compositions that finish loading after a newer action was set. attach must run before
 * setActionFrames, or the Lottie path returns without showing anything.
 */
package com.cytevex.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.cylalor.workouthelper.vo.ActionAnimation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's action player (WidgetFactory hands it out). An action whose animation is a Lottie file
 * (as for the shipped actions, beside their still frames) plays it as a LottieDrawable; an action
 * with frames only plays them through an ImagePlayer.
 */
public class DefaultActionPlayer extends ActionPlayer2 {

    private final ImagePlayer imagePlayer;
    private final LottieDrawable lottieDrawable = new LottieDrawable();
    /**
     * Null until attach; until then setActionFrames stops early for a Lottie action.
     */
    private ImageView lottieView;
    private boolean lottie;
    /**
     * Raised on each non-null setActionFrames; each load captures its value, so only the newest
     * load applies its composition.
     */
    private int loadToken;

    public DefaultActionPlayer(Context context) {
        super(context);
        imagePlayer = new ImagePlayer(context);
    }

    @Override
    public void attach(ActionPlayView actionPlayView) {
        imagePlayer.attach(actionPlayView);
        lottieView = new ImageView(context);
        lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.setVisibility(View.GONE);
        actionPlayView.addView(lottieView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setActionFrames(ActionAnimation actionFrames) {
        // Null is ignored, and the current action keeps playing.
        if (actionFrames == null) {
            return;
        }
        super.setActionFrames(actionFrames);
        int token = ++loadToken;
        // Lottie is chosen when there are no frames at all, or when the active path is an existing
        // regular file. isFile checks only the filesystem, so an asset path counts as Lottie only
        // when there are no frames.
        lottie = actionFrames.getFrameCount() == 0 || new File(actionFrames.getActivePath()).isFile();
        if (!lottie) {
            // Switching to frames stops any Lottie animation and hides its view.
            lottieDrawable.cancelAnimation();
            if (lottieView != null) {
                lottieView.setVisibility(View.GONE);
            }
            imagePlayer.setActionFrames(actionFrames);
            return;
        }
        // Pauses the frame player so it is not running while Lottie plays.
        imagePlayer.pause();
        if (lottieView == null) {
            return;
        }
        String path = actionFrames.getActivePath();
        try {
            // Asset paths are opened through AssetManager with their prefix stripped; any other
            // path is opened as a file.
            InputStream in = isAssetPath(path)
                    ? context.getAssets().open(assetPath(path)) : new FileInputStream(path);
            // Parsed off the main thread; the drawable plays once it has the composition.
            LottieCompositionFactory.fromJsonInputStream(in, path).addListener(composition -> {
                // Another setActionFrames ran while this one parsed, so its composition is
                // dropped.
                if (token != loadToken) {
                    return;
                }
                lottieDrawable.setComposition(composition);
                // ImageView ignores setting the drawable it already holds, so clearing first makes
                // it take the drawable again for the new composition.
                lottieView.setImageDrawable(null);
                lottieView.setImageDrawable(lottieDrawable);
            });
            lottieView.setVisibility(View.VISIBLE);
            lottieDrawable.playAnimation();
        } catch (IOException e) {
            // If the open fails, the view's visibility is left as it was and the animation is not
            // started.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        // Asks whichever renderer the last setActionFrames chose.
        return lottie ? lottieDrawable.isAnimating() : imagePlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (lottie) {
            lottieDrawable.pauseAnimation();
        } else {
            imagePlayer.pause();
        }
    }

    @Override
    public void restart() {
        if (lottie) {
            // Rewinds to the start before playing, so restart always begins at the first frame of
            // the animation.
            lottieDrawable.setProgress(0f);
            lottieDrawable.playAnimation();
        } else {
            imagePlayer.restart();
        }
    }

    @Override
    public void release() {
        // Stops both renderers, whichever is active.
        lottieDrawable.cancelAnimation();
        imagePlayer.release();
    }
}
