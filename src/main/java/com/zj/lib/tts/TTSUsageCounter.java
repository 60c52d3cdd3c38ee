package com.zj.lib.tts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the TTS library: the chosen engine and language, the voice-data check result
 * and the one-time prompts. Values live in the "tts_usage" preferences of the application; until
 * a context is attached (TtsManager and TTSManager attach theirs) reads give the defaults and
 * writes are kept in memory only.
 */
public final class TTSUsageCounter {
    public static final TTSUsageCounter INSTANCE = new TTSUsageCounter();

    private static final String PREFS = "tts_usage";
    private SharedPreferences prefs;
    private final java.util.HashMap<String, Object> pending = new java.util.HashMap<>();

    private TTSUsageCounter() {
    }

    /**
     * Binds the store to the application's preferences; values written before are saved then.
     */
    public synchronized void attach(Context context) {
        if (prefs != null || context == null) {
            return;
        }
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (java.util.Map.Entry<String, Object> e : pending.entrySet()) {
            if (e.getValue() instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) e.getValue());
            } else {
                editor.putString(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        editor.apply();
        pending.clear();
    }

    private synchronized String getString(String key, String def) {
        if (prefs == null) {
            Object v = pending.get(key);
            return v instanceof String ? (String) v : def;
        }
        return prefs.getString(key, def);
    }

    private synchronized void putString(String key, String value) {
        if (prefs == null) {
            pending.put(key, value);
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    private synchronized boolean getBoolean(String key, boolean def) {
        if (prefs == null) {
            Object v = pending.get(key);
            return v instanceof Boolean ? (Boolean) v : def;
        }
        return prefs.getBoolean(key, def);
    }

    private synchronized void putBoolean(String key, boolean value) {
        if (prefs == null) {
            pending.put(key, value);
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** Label of the chosen engine, "" when none was chosen. */
    public String getEngineLabel() {
        return getString("engine_label", "");
    }

    public void setEngineLabel(String label) {
        putString("engine_label", label);
    }

    /** Package of the chosen engine, "" when none was chosen. */
    public String getEnginePackage() {
        return getString("engine_package", "");
    }

    public void setEnginePackage(String enginePackage) {
        putString("engine_package", enginePackage);
    }

    /** Voice language tag such as "en-US", "" for the default. */
    public String getLanguage() {
        return getString("language", "");
    }

    public void setLanguage(String language) {
        putString("language", language);
    }

    /** Speech volume from 0 to 1. */
    public float getVolume() {
        try {
            return Float.parseFloat(getString("volume", "1.0"));
        } catch (NumberFormatException e) {
            return 1.0f;
        }
    }

    public void setVolume(float volume) {
        putString("volume", String.valueOf(volume));
    }

    /** Result of the voice-data check as JSON, "" while not checked. */
    public String getVoiceData() {
        return getString("voice_data", "");
    }

    public void setVoiceData(String voiceData) {
        putString("voice_data", voiceData);
    }

    public boolean isVoiceNotInstalled() {
        return getBoolean("voice_not_installed", false);
    }

    public void setVoiceNotInstalled(boolean notInstalled) {
        putBoolean("voice_not_installed", notInstalled);
    }

    public boolean isAudioFocusEnabled() {
        return getBoolean("audio_focus_enabled", true);
    }

    public void setAudioFocusEnabled(boolean enabled) {
        putBoolean("audio_focus_enabled", enabled);
    }

    public boolean isCompatibilityCheckEnabled() {
        return getBoolean("compatibility_check_enabled", true);
    }

    public void setCompatibilityCheckEnabled(boolean enabled) {
        putBoolean("compatibility_check_enabled", enabled);
    }

    /** When set, any engine that passes the data check is taken without scanning the others. */
    public boolean isEngineSearchDisabled() {
        return getBoolean("engine_search_disabled", false);
    }

    public void setEngineSearchDisabled(boolean disabled) {
        putBoolean("engine_search_disabled", disabled);
    }

    public boolean isNoEngineDialogShown() {
        return getBoolean("no_engine_dialog_shown", false);
    }

    public void setNoEngineDialogShown(boolean shown) {
        putBoolean("no_engine_dialog_shown", shown);
    }

    public boolean isDownloadPromptShown() {
        return getBoolean("download_prompt_shown", false);
    }

    public void setDownloadPromptShown(boolean shown) {
        putBoolean("download_prompt_shown", shown);
    }

    public boolean isNoEngineReported() {
        return getBoolean("no_engine_reported", false);
    }

    public void setNoEngineReported(boolean reported) {
        putBoolean("no_engine_reported", reported);
    }

    public boolean isEngineChecked() {
        return getBoolean("engine_checked", false);
    }

    public void setEngineChecked(boolean checked) {
        putBoolean("engine_checked", checked);
    }

    public boolean isEngineSelectedByUser() {
        return getBoolean("engine_selected_by_user", false);
    }

    public void setEngineSelectedByUser(boolean selected) {
        putBoolean("engine_selected_by_user", selected);
    }

    /** Set when the user skipped the engine download step of the "TTS not found" guide. */
    public boolean isNoMatterClicked() {
        return getBoolean("no_matter_clicked", false);
    }

    public void setNoMatterClicked(boolean clicked) {
        putBoolean("no_matter_clicked", clicked);
    }

    /** Coach voice muted (other sounds still play). */
    public boolean isSpeakerMute() {
        return getBoolean("speaker_mute", false);
    }

    public void setSpeakerMute(boolean mute) {
        putBoolean("speaker_mute", mute);
    }

    /** Every sound of the workout muted, voice included. */
    public boolean isAllSoundMute() {
        return getBoolean("all_sound_mute", false);
    }

    public void setAllSoundMute(boolean mute) {
        putBoolean("all_sound_mute", mute);
    }
}
