/*
 * Builds a new AlertDialog on each show with two checkboxes. Their first ticks are read from
 * TTSManager, and each toggle is written straight back through TTSManager, so OK has nothing to
 * save. The DismissListener hears onChanged on each toggle, onCancel when the dialog is cancelled
 * and onDismiss whenever it closes.
 */
package com.cylalor.workoutprocesslib.view;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zj.lib.tts.TTSManager;

/**
 * The session's sound settings dialog: voice guide and sound effects on or off. The page is told
 * when it closes (and when a setting changed) through the DismissListener.
 */
public class SoundDialog {

    public interface DismissListener {
        default void onCancel() {
        }

        default void onDismiss() {
        }

        default void onChanged() {
        }
    }

    private final Activity activity;
    /**
     * Both setters below replace this one field, so the last call wins.
     */
    private DismissListener listener;

    public SoundDialog(Activity activity) {
        this.activity = activity;
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Without an activity, show does nothing.
        if (activity == null) {
            return;
        }
        final Context context = activity;
        // The order matches items: index 0 is the voice guide, 1 is sound effects. The stored
        // settings are "off" or mute flags, hence the negation.
        final boolean[] checked = {
                !TTSManager.getInstance().isVoiceOff(context),
                !TTSManager.isSoundOff(context)
        };
        String[] items = {
                context.getString(com.cylalor.workoutprocesslib.R.string.wp_voice_guide),
                context.getString(com.cylalor.workoutprocesslib.R.string.wp_sound_effects)
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> {
                    // which is the item index; ticking maps to mute false. Example: unticking
                    // sound effects calls setAllSoundMute(context, true).
                    if (which == 0) {
                        TTSManager.setSpeakerMute(context, !isChecked);
                    } else {
                        TTSManager.setAllSoundMute(context, !isChecked);
                    }
                    if (listener != null) {
                        listener.onChanged();
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // Back or an outside touch fires onCancel, and then onDismiss as well, since a cancelled
        // dialog is also dismissed.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }
}
