/*
 * Countdown controller that, when sound, voice and voice countdown are all on, queues spoken
 * announcements before an exercise and fires the countdown callback once one chosen message has
 * been spoken. The message that ends the countdown depends on the current exercise: the half-time
 * text for alternating exercises, the extra tip text when a tip exists, and otherwise the spoken
 * duration. If any of those three settings is off, speakStart completes at once. When voice is
 * off, SoundPlayer beeps stand in for the count and start sounds.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.zj.lib.tts.TTSManager;

import unnamed.CountdownController;
import unnamed.DefaultCountdownController;
import unnamed.MessageCallback;
import unnamed.ProgressState;
import unnamed.SoundPlayer;
import unnamed.WorkoutManager;

public final class TtsCallbackSpeaker extends DefaultCountdownController {

    public TtsCallbackSpeaker(WorkoutManager sharedData) {
        super(sharedData);
    }

    @Override
    public void speakStart(Context context, int time, CountdownController.CountdownCallback callback) {
        // The callback runs once the last queued message has been spoken
        if (!TTSManager.isSoundOff(context) && !TTSManager.getInstance().isVoiceOff(context)
                && ProgressState.getInstance().voiceCountdownEnabled) {
            // One MessageCallback is shared by up to three queued utterances. Each branch returns
            // after a match, and a message that matches no branch is ignored.
            MessageCallback messageCallback = new MessageCallback() {
                @Override
                public void onMessage(String message) {
                    if (message == null) {
                        return;
                    }
                    // Alternating exercises end on the half-time text, which is the last message
                    // queued in that case.
                    if (sharedData.getCurrentExercise().alternation
                            || (sharedData.hasExtraTip()
                            && sharedData.getCurrentExercise().alternation)) {

                        if (TextUtils.equals(message, TtsCallbackSpeaker.this.getHalfTimeText(context))) {
                            // Completion is posted through handler instead of being called
                            // directly from inside the speech callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onCountdownComplete();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // With a tip and no alternation, the tip text is queued last and ends the
                    // countdown.
                    if (sharedData.hasExtraTip() && !sharedData.getCurrentExercise().alternation) {
                        if (TextUtils.equals(message, TtsCallbackSpeaker.this.getExtraTipText(context))) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onCountdownComplete();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // Plain exercises end once the duration is spoken. The text matches the queued
                    // utterance, so time 30 must equal "30".
                    if (!sharedData.hasExtraTip()
                            && !sharedData.getCurrentExercise().alternation
                            && TextUtils.equals(message, "" + sharedData.getCurrentAction().time)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onCountdownComplete();
                                }
                            }
                        });
                        return;
                    }
                }
            };
            // Queue order: name, duration, the optional tip, then for alternating exercises half
            // the duration and the half-time text. The final entry is the one the callback waits
            // for.
            TTSManager.getInstance()
                    .speak(context, sharedData.getCurrentExercise().name, false);
            TTSManager.getInstance().speakWithCallback(context, String.valueOf(sharedData.getCurrentAction().time),
                    false, messageCallback);
            if (sharedData.hasExtraTip()) {
                TTSManager.getInstance().speakWithCallback(context, getExtraTipText(context), false,
                        messageCallback);
            }
            if (sharedData.getCurrentExercise().alternation) {
                // Integer division: a 45-second alternating exercise announces 22.
                TTSManager.getInstance().speak(context, String.valueOf(sharedData.getCurrentAction().time / 2), false);
                TTSManager.getInstance().speakWithCallback(context, getHalfTimeText(context), false,
                        messageCallback);
            }
        } else {
            if (null != callback) {
                callback.onCountdownComplete();
            }
        }
    }

    @Override
    protected void playCountSound(Context context, int speechIndex) {
        // The base behavior always runs first. A beep is added only for indices 1 to 3, and only
        // while voice is off.
        super.playCountSound(context, speechIndex);
        if (context == null) {
            return;
        }

        if (speechIndex == 1 || speechIndex == 2 || speechIndex == 3) {
            if (TTSManager.getInstance().isVoiceOff(context)) {
                SoundPlayer.getInstance(context).play(SoundPlayer.countdownSound);
            }
        }
    }

    @Override
    public void playStartSound(Context context) {
        if (context == null) {
            return;
        }
        // With voice off, the start beep replaces the base start sound instead of adding to it.
        if (TTSManager.getInstance().isVoiceOff(context)) {
            SoundPlayer.getInstance(context).play(SoundPlayer.startSound);
        } else {
            super.playStartSound(context);
        }
    }

    @Override
    public void onLastSecond(Context context, boolean isSpeakLastSecond) {
        // Overridden to do nothing.
    }

}
