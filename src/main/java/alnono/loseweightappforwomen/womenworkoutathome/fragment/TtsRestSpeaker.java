/*
 * Ready-phase controller. With voice on, onReadyTick defers entirely to the base class. With voice
 * off, it speaks the tip intro and the tip one tick early when the speak view is hidden, and beeps
 * on the last three ticks.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.zj.lib.tts.TTSManager;

import unnamed.DefaultReadyController;
import unnamed.SoundPlayer;
import unnamed.WorkoutManager;

public final class TtsRestSpeaker extends DefaultReadyController {

    public TtsRestSpeaker(WorkoutManager sharedData) {
        super(sharedData);
    }

    @Override
    public void onReadyTick(Context context, int time, int nextTimeElementCount, boolean isReadyPage, boolean hasDivider, boolean isHideSpeakView) {
        if (!TTSManager.getInstance().isVoiceOff(context)) {
            super.onReadyTick(context, time, nextTimeElementCount, isReadyPage, hasDivider, isHideSpeakView);
            return;
        }

        // For example, with nextTimeElementCount 10 the tip fires at time 9, but only if guideTips
        // is non-empty and currentTip has text.
        if (time == nextTimeElementCount - 1 && isHideSpeakView) {
            if (sharedData.guideTips != null && sharedData.guideTips.size() > 0
                    && !TextUtils.isEmpty(sharedData.currentTip)) {
                TTSManager.getInstance().speak(context, getTipIntroText(context), false);
                speakDelayed(context, sharedData.currentTip, false, 1000);
            }
        }

        if (1 <= time && time <= 3) {
            if (time == 1) {
                playCountSound(context, 2);
            } else {
                playCountSound(context, 1);
            }
        }
    }

    @Override
    protected void playCountSound(Context context, int time) {
        if (context == null) {
            return;
        }
        if (time == 1 || time == 2) {
            if (TTSManager.getInstance().isVoiceOff(context)) {
                SoundPlayer.getInstance(context).play(SoundPlayer.countdownSound);
            }
        }
    }

}
