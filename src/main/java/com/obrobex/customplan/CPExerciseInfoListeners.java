package com.obrobex.customplan;

import android.view.View;

import unnamed.ActionVideoPlayer;

// Listeners of CPExerciseInfoActivity, the exercise's picture, text and video.

/** Closing the video, or a video that can't play, brings the picture back. */
class VideoPlayerCallback implements ActionVideoPlayer.VideoPlayerListener {
    private final CPExerciseInfoActivity activity;

    VideoPlayerCallback(CPExerciseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.showVideoMode();
        if (activity.videoPlayer != null) {
            activity.videoPlayer.pause();
        }
    }

    @Override
    public void onUnavailable() {
        activity.releaseVideo();
        activity.showVideoMode();
    }
}

class PauseBackClickListener implements View.OnClickListener {
    private final CPExerciseInfoActivity activity;

    PauseBackClickListener(CPExerciseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopVideoAndBack();
    }
}

/** Tapping the picture switches to the video and back, as the video button does. */
class PauseImageClickListener implements View.OnClickListener {
    private final CPExerciseInfoActivity activity;

    PauseImageClickListener(CPExerciseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleVideo();
    }
}

class VideoButtonClickListener implements View.OnClickListener {
    private final CPExerciseInfoActivity activity;

    VideoButtonClickListener(CPExerciseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleVideo();
    }
}
