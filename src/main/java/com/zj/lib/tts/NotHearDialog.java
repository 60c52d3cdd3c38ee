/*
 * Dialog asked when the test voice can't be heard. The caller sets its two click listeners and
 * then shows it. The positive button runs the choose-engine listener and the neutral button runs
 * the more-engines listener; cancel only closes the dialog.
 */
package com.zj.lib.tts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asked when the user can't hear the test voice: get more engines or choose another engine.
 */
public class NotHearDialog extends DialogFragment {
    private View.OnClickListener moreEnginesListener;
    private View.OnClickListener chooseEngineListener;

    public void setOnMoreEnginesClickListener(View.OnClickListener listener) {
        moreEnginesListener = listener;
    }

    public void setOnChooseEngineClickListener(View.OnClickListener listener) {
        chooseEngineListener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext() throws unless the fragment is attached, which holds while the dialog is
        // being created.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.ttslib_not_hear_title)
                .setMessage(R.string.ttslib_not_hear_message)
                .setPositiveButton(R.string.ttslib_choose_engine, (dialog, which) -> {
                    // A listener that was never set leaves the button only closing the dialog. The
                    // listener receives null as its view, since no view of its own was clicked.
                    if (chooseEngineListener != null) {
                        chooseEngineListener.onClick(null);
                    }
                })
                .setNeutralButton(R.string.ttslib_more_engines, (dialog, which) -> {
                    if (moreEnginesListener != null) {
                        moreEnginesListener.onClick(null);
                    }
                })
                .setNegativeButton(R.string.ttslib_cancel, null)
                .create();
    }
}
