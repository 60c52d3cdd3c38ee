/*
 * Handles the download button of the voice-data prompt by closing the dialog and opening the
 * install screen of the stored engine.
 */
package com.zj.lib.tts;

import android.content.DialogInterface;
import android.text.TextUtils;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final DownloadPrompt prompt;

    DownloadClickListener(DownloadPrompt downloadPrompt) {
        this.prompt = downloadPrompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TtsManager.openTtsDataInstall(this.prompt.activity);
        // For the Samsung engine, clearing the saved voice data makes TtsManager.checkVoiceData
        // run the data check again.
        if (TextUtils.equals(this.prompt.enginePackage, "com.samsung.SMT")) {
            TtsPrefs usage = TtsPrefs.INSTANCE;
            usage.setVoiceData("");
        }
    }
}
