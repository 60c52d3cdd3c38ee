package com.zj.lib.tts;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Checks whether the chosen engine can really speak: its voice data for the voice language was
 * found by the data check, and the engine came up ready with that voice installed.
 */
public final class TtsChecker {
    private TtsChecker() {
    }

    /**
     * True when the stored data-check result lists a voice for the voice language (or the
     * default locale when none was chosen). The voices are stored as "eng-USA" style entries.
     */
    public static boolean isAudioFileExist(Context context) {
        TtsPrefs usage = TtsPrefs.INSTANCE;
        usage.attach(context);
        String voiceData = usage.getVoiceData();
        if (TextUtils.isEmpty(voiceData)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(voiceData);
            if (!"success".equals(json.optString("result"))) {
                return false;
            }
            JSONArray voices = new JSONArray(json.optString("data", "[]"));
            Locale locale = LocaleUtils.toLocale(usage.getLanguage());
            String language = locale.getISO3Language();
            for (int i = 0; i < voices.length(); i++) {
                String voice = voices.getString(i);
                if (voice.split("-")[0].equalsIgnoreCase(language)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the engine finished initialising and its voice is installed.
     */
    public static boolean isTtsWorking(Context context) {
        TtsPrefs.INSTANCE.attach(context);
        return DebugPresenter.getInstance().isReady(context)
                && !TtsPrefs.INSTANCE.isVoiceNotInstalled();
    }
}
