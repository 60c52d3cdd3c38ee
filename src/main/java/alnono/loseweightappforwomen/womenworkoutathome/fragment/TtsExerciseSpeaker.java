/*
 * Exercise-phase controller that defers to the base tick and count behavior whenever voice is on.
 * With voice off, it still speaks the tip intro and the current tip one tick before the end if the
 * speak view is hidden. It also replaces the count with SoundPlayer beeps on the last three ticks.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.zj.lib.tts.TTSManager;

import unnamed.DefaultExerciseController;
import unnamed.SoundPlayer;
import unnamed.WorkoutManager;

public final class TtsExerciseSpeaker extends DefaultExerciseController {

    public TtsExerciseSpeaker(WorkoutManager sharedData) {
        super(sharedData);
    }

    @Override
    protected void playCountSound(Context context, int time) {
        if (!TTSManager.getInstance().isVoiceOff(context)) {
            super.playCountSound(context, time);
            return;
        }
        if (time == 1 || time == 2) {
            if (TTSManager.getInstance().isVoiceOff(context)) {
                SoundPlayer.getInstance(context).play(SoundPlayer.countdownSound);
            }
        }

    }

    @Override
    public void onExerciseTick(Context context, int time, int nextTimeElementCount, boolean isReadyPage, boolean hasDivider, boolean isHideSpeakView) {
        if (!TTSManager.getInstance().isVoiceOff(context)) {
            super.onExerciseTick(context, time, nextTimeElementCount, isReadyPage, hasDivider, isHideSpeakView);
            return;
        }

        // The tip fires only when time equals nextTimeElementCount - 1 (e.g. time 9 of 10), and
        // the tip text follows the intro after a delay of 1000.
        if (time == nextTimeElementCount - 1 && isHideSpeakView) {
            if (sharedData.guideTips != null && sharedData.guideTips.size() > 0
                    && !TextUtils.isEmpty(sharedData.currentTip)) {
                TTSManager.getInstance().speak(context, getTipIntroText(context), false);
                speakDelayed(context, sharedData.currentTip, false, 1000);
            }
        }

        // Maps ticks to beep values: time 1 becomes 2, and times 2 and 3 become 1. playCountSound
        // then beeps for both values.
        if (1 <= time && time <= 3) {
            if (time == 1) {
                playCountSound(context, 2);
            } else {
                playCountSound(context, 1);
            }
        }

    }

}
