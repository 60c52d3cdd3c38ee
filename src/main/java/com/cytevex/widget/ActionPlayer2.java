package com.cytevex.widget;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionAnimation;

/**
 * Plays an exercise's animation frames inside an ActionPlayView. Subclasses (ImagePlayer,
 * DefaultActionPlayer) draw the frames; this base keeps the view, the frames, the speed and the
 * playing state. Frame paths starting with "file:///android_asset/" or "assets/" are read from
 * the app's assets.
 */
public abstract class ActionPlayer2 {

    private static final String ASSET_URI = "file:///android_asset/";
    private static final String ASSET_PREFIX = "assets/";

    protected final Context context;
    protected ActionPlayView playView;
    protected ActionAnimation frames;
    protected float playSpeed = 1f;
    protected boolean male;

    public ActionPlayer2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Binds the player to its view (ActionPlayView calls this when the player is set). */
    public void setPlayView(ActionPlayView view) {
        if (playView == view) {
            return;
        }
        playView = view;
        if (view != null) {
            attach(view);
        }
    }

    public ActionPlayView getPlayView() {
        return playView;
    }

    /** Puts the player's own views into the ActionPlayView. */
    public abstract void attach(ActionPlayView actionPlayView);

    /** Shows these frames from the first one and plays them. */
    public void setActionFrames(ActionAnimation actionFrames) {
        this.frames = actionFrames;
    }

    public abstract boolean isPlaying();

    public abstract void pause();

    /** Plays again from the first frame. */
    public abstract void restart();

    public abstract void release();

    /** Plays after a pause. */
    public void play() {
        if (!isPlaying()) {
            restart();
        }
    }

    /** Index of the frame shown. */
    public int getCurrentPosition() {
        return 0;
    }

    /** Length of one pass of the frames in milliseconds. */
    public long getDuration() {
        if (frames == null) {
            return 0L;
        }
        return (long) (frames.getFrameCount() * frames.getSpeed() / Math.max(playSpeed, 0.01f));
    }

    public void setPlayGender(boolean male) {
        this.male = male;
    }

    public void setPlaySpeed(float playSpeed) {
        if (playSpeed > 0) {
            this.playSpeed = playSpeed;
        }
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public static boolean isAssetPath(String path) {
        return path != null && (path.startsWith(ASSET_URI) || path.startsWith(ASSET_PREFIX));
    }

    /** The path inside the assets: "file:///android_asset/actions/1/0.png" gives "actions/1/0.png". */
    public static String assetPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith(ASSET_URI)) {
            return path.substring(ASSET_URI.length());
        }
        if (path.startsWith(ASSET_PREFIX)) {
            return path.substring(ASSET_PREFIX.length());
        }
        return path;
    }
}
