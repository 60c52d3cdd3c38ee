/*
 * Shows the exit question as a DialogFragment whose three buttons forward to an optional Listener.
 * Every Listener method defaults to doing nothing, so a page overrides only the ones it needs.
 * Each button calls its callbacks in a fixed order, and closing the dialog, however it happens,
 * ends in Listener.dismiss.
 */
package com.cylalor.workoutprocesslib.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks whether to leave the workout: go on, quit, or exit. The page is told through Listener.
 */
public class ExitDialog extends DialogFragment {

    public interface Listener {
        default void onBack(boolean backHome) {
        }

        default void onQuit() {
        }

        default void onExit() {
        }

        default void dismiss() {
        }

        default void onContinue() {
        }

        default void onLeave(boolean isVip) {
        }

        default void onRestart() {
        }
    }

    /**
     * The listener is not part of saved state; after the fragment is recreated it stays null until
     * set again, and the null checks below keep the buttons harmless then.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fm, String tag) {
        // Showing after the manager has saved its state would throw IllegalStateException, so in
        // that case, or with no manager, nothing is shown.
        if (fm != null && !fm.isStateSaved()) {
            show(fm, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(com.cylalor.workoutprocesslib.R.string.wp_exit_title)
                .setPositiveButton(com.cylalor.workoutprocesslib.R.string.wp_quit, (d, w) -> {
                    if (listener != null) {
                        // Quit reports onQuit first, then onLeave(false).
                        listener.onQuit();
                        listener.onLeave(false);
                    }
                })
                .setNeutralButton(com.cylalor.workoutprocesslib.R.string.wp_exit, (d, w) -> {
                    if (listener != null) {
                        listener.onExit();
                    }
                })
                .setNegativeButton(com.cylalor.workoutprocesslib.R.string.wp_continue, (d, w) -> {
                    if (listener != null) {
                        // Continue reports onBack(false) before onContinue.
                        listener.onBack(false);
                        listener.onContinue();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also runs when Back or an outside touch closes the dialog, not only after a button.
        if (listener != null) {
            listener.dismiss();
        }
    }
}
