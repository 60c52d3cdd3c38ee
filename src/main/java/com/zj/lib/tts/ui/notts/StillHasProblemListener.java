/*
 * A single shared click listener that forwards a "still has problem" click to TTSManager's
 * feedbackListener, if one is set, and then logs the click.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;

import com.zj.lib.tts.TTSManager;

import unnamed.FeedbackListener;

// “仍有问题”的点击监听
final class StillHasProblemListener implements View.OnClickListener {
    public static final StillHasProblemListener instance = new StillHasProblemListener();
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read on each click, so a listener set after the view was bound still receives it.
        FeedbackListener listener = TTSManager.getInstance().feedbackListener;
        if (listener != null) {
            listener.onFeedback();
        }
        TTSManager.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "click has problem");
    }
}
