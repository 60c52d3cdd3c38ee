package com.zj.lib.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the engine probe and of the engine itself: the engines walked one at a time by the
 * voice-data check (request 1002), the Pico engine kept as last resort, and whether the engine has
 * finished initialising with a usable language.
 */
public final class DebugPresenter {
    private static DebugPresenter instance;

    public int engineIndex = 0;
    public final List<TextToSpeech.EngineInfo> engines = new ArrayList<>();
    public boolean picoFound = false;
    public String picoLabel = "";
    public JSONArray picoVoices = null;
    private volatile boolean ready = false;

    private DebugPresenter() {
    }

    public static synchronized DebugPresenter getInstance() {
        if (instance == null) {
            instance = new DebugPresenter();
        }
        return instance;
    }

    public void setReady(Context context, boolean ready) {
        this.ready = ready;
    }

    public boolean isReady(Context context) {
        return ready;
    }
}
