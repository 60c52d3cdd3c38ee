/*
 * A Runnable that TtsManager.showDownloadPrompt posts to the UI thread to build and show the
 * voice-data download dialog. The engine package is kept for DownloadClickListener, which handles
 * the download button, while cancel only closes the dialog.
 */
package com.zj.lib.tts;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class DownloadPrompt implements Runnable {
    final Activity activity;
    final String enginePackage;

    DownloadPrompt(TtsManager ttsManager, Activity activity, String str) {
        this.activity = activity;
        this.enginePackage = str;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
                .setMessage(R.string.ttslib_download_audio_file)
                .setPositiveButton(R.string.ttslib_download, new DownloadClickListener(this))
                .setNegativeButton(R.string.ttslib_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        // A failure to show is printed and dropped, so the one-time prompt flag set earlier by the
        // caller stays set.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
