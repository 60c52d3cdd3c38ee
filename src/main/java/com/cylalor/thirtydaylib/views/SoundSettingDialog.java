package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.content.DialogInterface;

import com.zj.lib.tts.TTSManager;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Sound options of the workout: mute every sound, or only the coach voice. The choices are stored
 * at once through TTSManager, which the workout screens read before they speak or play a sound.
 * The listener hears of each change and of the dialog closing.
 */
public class SoundSettingDialog {

    public interface Listener {
        void onSettingChanged();

        void onDismiss();
    }

    private final Context context;
    private Listener listener;

    public SoundSettingDialog(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] items = {context.getString(R.string.sound_option_mute), context.getString(R.string.sound_option_voice)};
        final boolean[] checked = {TTSManager.isAllSoundMute(context), !TTSManager.getInstance().isSpeakerMute(context)};
        new ThemedAlertDialog.Builder(context)
                .setTitle(R.string.settings_sound_options)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (which == 0) {
                            TTSManager.setAllSoundMute(context, isChecked);
                        } else {
                            TTSManager.setSpeakerMute(context, !isChecked);
                        }
                        if (listener != null) {
                            listener.onSettingChanged();
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                })
                .show();
    }
}
