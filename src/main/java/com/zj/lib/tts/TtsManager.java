/*
 * Wraps the Android TextToSpeech engine in one process-wide manager that picks an engine, checks
 * its voice data, starts it with the stored language, and speaks normal or test phrases. Engine
 * choice goes through the chooser dialog or a scan of all engines via data-check activities
 * (request codes 1002 and 1003), whose results the activity must pass to onEngineResult;
 * handleEngineResult then saves the voice list in TtsPrefs and restarts the engine. getOrInitTts
 * creates the engine, and InitListener later marks it ready in DebugPresenter and runs any
 * deferred PendingAction on the UI thread. Settings live in the TtsPrefs singleton, while
 * readiness and the engine scan position live in DebugPresenter. Every dialog needs an Activity,
 * given through getInstance or setContext.
 */
package com.zj.lib.tts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageCallback;
import unnamed.MoreEnginesHandler;
import unnamed.ToastUtils;

/**
 * TTS 语音管理类
 */
public class TtsManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * 语言
     */
    Locale locale;
    /**
     * 语音播放对象
     */
    public TextToSpeech speech;
    /**
     * 终止标识
     */
    boolean disabled;
    /**
     * 语音初始化是否完成
     */
    public volatile boolean initialized;

    private static TtsManager instance;
    /**
     * Read once when the class loads and never reassigned here, so a volume saved later only
     * reaches speak calls in a new process.
     */
    private static float volume = TtsPrefs.INSTANCE.getVolume();
    public Context appContext;
    private ProgressDialog loadingDialog;
    AlertDialog initDialog;
    private Thread progressThread;
    /**
     * Held weakly so the activity can still be collected; getActivity then returns null and every
     * UI step is skipped.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Activity class that the no-engine dialog opens from its positive button; set by init and
     * null until then.
     */
    private Class<?> callbackClass = null;
    private FakeProgressRunner fakeProgress;
    /**
     * One deferred step, set by speakTestAsync while the engine is not ready and run once by
     * InitListener through runPendingAction.
     */
    public PendingAction pendingAction;

    private long initStartTime;
    /**
     * Counts re-initialisations after a failed speak call; it allows one retry and is cleared by a
     * successful speak or by reset.
     */
    private int retryCount = 0;

    /**
     * Serialises shutdown in stopTts with the language setup in InitListener, which runs on its
     * own thread.
     */
    private Object ttsLock = new Object();
    private volatile boolean speaking = false;
    /**
     * When true, the init progress dialog, the loading dialog and the engine chooser from init are
     * skipped, and launchCheckData shows no no-engine dialog.
     */
    public volatile boolean silentMode = false;
    /**
     * Tracks whether a focus request was granted, so that setAudioFocus never requests twice and
     * only abandons focus it holds.
     */
    private boolean audioFocusHeld = false;
    private AudioManager audioManager;
    private MoreEnginesHandler engineSelector;

    private TtsManager(Context context) {
        Locale.getDefault();
        disabled = false;
        setContext(context);
        // Failures here, Errors included, are only printed and leave audioManager null.
        try {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the singleton on first use, but the context is reapplied on every call, so the
     * latest Activity passed becomes the one used for dialogs.
     */
    public static synchronized TtsManager getInstance(Context context) {
        if (instance == null) {
            instance = new TtsManager(context);
        }
        instance.setContext(context);

        return instance;
    }

    public static String getEngineLabel(Context context) {
        return TtsPrefs.INSTANCE.getEngineLabel();
    }

    public static String getEnginePackage(Context context) {
        return TtsPrefs.INSTANCE.getEnginePackage();
    }

    public static String getLanguage(Context context) {
        return TtsPrefs.INSTANCE.getLanguage();
    }

    /**
     * Returns null both before any Activity was given and after the activity has been collected.
     */
    private Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Runs on the UI thread from InitListener; the action it runs clears pendingAction itself, so
     * it fires only once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.execute2();
        }
    }

    /**
     * Shown after the user says the test phrase was not heard. "More engines" opens engineSelector
     * or the Play Store search. "Choose engine" hands off to the test callback, or opens the
     * engine chooser when there is none. Any exception is swallowed.
     */
    private void showNotHearDialog(final TestCallback callback) {
        try {
            NotHearDialog dialog = new NotHearDialog();
            dialog.setOnMoreEnginesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TTSManager.getInstance().logEvent("TTS听不见声音", "点击更多TTS引擎");
                    if (engineSelector != null) {
                        engineSelector.open(appContext);
                    } else {
                        openPlayStoreTts(appContext);
                    }
                }
            });
            dialog.setOnChooseEngineClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TTSManager.getInstance().logEvent("TTS听不见声音", "点击选择TTS引擎");
                    if (callback == null) {
                        showEngineChooser(appContext);
                    } else {
                        callback.onTestFinished();
                    }
                }
            });
            Activity activity = getActivity();
            // The dialog needs a support fragment manager, so nothing is shown for a plain
            // Activity.
            if (activity != null && activity instanceof AppCompatActivity) {
                dialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(),
                        "TTSLibNotHearDialog");
            }
        } catch (Exception e) {
        }
    }

    /**
     * A no-op when the audio-focus preference is off, which includes releasing. The focus is
     * transient and lets other audio duck, for example music playing more quietly under a prompt.
     */
    private void setAudioFocus(boolean focus) {
        if (!TtsPrefs.INSTANCE.isAudioFocusEnabled()) {
            return;
        }

        // Example: two onStart calls in a row send only one request, because the second sees
        // audioFocusHeld already true.
        if (focus && !audioFocusHeld) {
            audioFocusHeld = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else if (!focus && audioFocusHeld) {
            audioManager.abandonAudioFocus(this);
            audioFocusHeld = false;
        }
    }

    public static void clearSavedLanguage(Context context) {
        TtsPrefs.INSTANCE.setLanguage("");
    }

    public static void resetSavedLanguage(Context context) {
        TtsPrefs.INSTANCE.setLanguage("");
    }

    /**
     * Posts the dialog creation to the UI thread because InitListener and the progress thread call
     * in from background threads.
     */
    private void showInitDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Already on the UI thread, so runOnUiThread inside dismissInitDialog runs at
                    // once and any older dialog is closed before the new one replaces the field.
                    dismissInitDialog();

                    try {
                        initDialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.ttslib_initialize_tts)
                                .setView(R.layout.ttslib_dialog_cancelableprogress)
                                .setPositiveButton(R.string.ttslib_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling drops the engine being initialised and stops
                                        // the fake progress; InitListener still fires later but
                                        // finds speech null.
                                        if (speech != null) {
                                            speech.shutdown();
                                            speech = null;
                                        }
                                        if (progressThread != null) {
                                            progressThread.interrupt();
                                            progressThread = null;
                                        }
                                        TTSManager.getInstance().logEvent("TTS初始化弹窗", "点击Cancel");
                                    }
                                }).setCancelable(false).create();

                        // The dialog is created even for a finishing activity, but it is only
                        // shown and logged when the activity is still live.
                        if (!activity.isFinishing()) {
                            initDialog.show();
                            TTSManager.getInstance().logEvent("TTS初始化弹窗", "弹出");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shown at most once per stored preference state; the flag is set before the UI post, so a
     * missing activity still uses up the prompt.
     */
    private void showDownloadPrompt(String enginePackage) {
        TtsPrefs usage = TtsPrefs.INSTANCE;

        if (usage.isDownloadPromptShown()) {
            return;
        }

        usage.setDownloadPromptShown(true);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DownloadPrompt(this, activity, enginePackage));
        }
    }

    /**
     * Posts to the UI thread and only touches the bar while the init dialog is showing, so late
     * updates after dismissal are ignored.
     */
    private void updateInitProgress(int progress) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (initDialog != null && initDialog.isShowing()) {
                        ProgressBar progressBar = initDialog.findViewById(R.id.progress);
                        progressBar.setProgress(progress);
                        TextView progressText = initDialog.findViewById(R.id.progress_number);
                        // With the widths in the format, progress 5 and a maximum of 100 render as
                        // "5/100".
                        progressText.setText(String.format("%1d/%2d", progress, progressBar.getMax()));
                    }
                }
            });
        }
    }

    /**
     * Builds a throwaway engine with no init listener only to read the installed engine list, then
     * shuts it down; a null or empty list counts as no engine.
     */
    public static boolean hasTtsEngine(Context context) {
        TextToSpeech tmpSpeech = new TextToSpeech(context, null);
        List<TextToSpeech.EngineInfo> enginesList = tmpSpeech.getEngines();
        boolean hasEngine = enginesList != null && enginesList.size() != 0;

        tmpSpeech.shutdown();
        return hasEngine;
    }

    /**
     * Clears every stored engine choice and result, so the next init with silentMode off opens the
     * engine chooser again.
     */
    public static void resetTtsSettings(Context context) {
        TtsPrefs usage = TtsPrefs.INSTANCE;
        usage.setDownloadPromptShown(false);
        usage.setEngineChecked(false);
        usage.setVoiceData("");
        usage.setNoEngineReported(false);
        usage.setEnginePackage("");
        usage.setEngineLabel("");
        resetSavedLanguage(context);
    }

    /**
     * Open TTS engine settings
     *
     * @param context
     */
    public static void openTtsSettings(Context context) {
        try {
            Intent intent = new Intent();

            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call from any thread; it does nothing when no activity is available or the dialog is
     * not showing.
     */
    private void dismissInitDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (initDialog != null && initDialog.isShowing()) {
                            DebugLog.log(appContext, "--fakeprogress set 100 3--");
                            initDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Open the Play Store search page for text to speech.
     *
     * @param context
     */
    public static void openPlayStoreTts(Context context) {
        try {
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=text to speech"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pins the intent to the Play Store app first; if that cannot start, the catch sends
            // the same search link to any app that handles it.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/search?q=text to speech"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Open the current engine's voice data installer activity.
     *
     * @param context
     */
    public static void openTtsDataInstall(Context context) {
        try {
            Intent intent = new Intent();

            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            // Targets the stored engine, so the installer opened belongs to the engine currently
            // chosen; only a missing activity is caught.
            intent.setPackage(TtsPrefs.INSTANCE.getEnginePackage());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the engine whose name equals the package, or null for an empty package, an empty
     * list or no match.
     */
    public static TextToSpeech.EngineInfo findEngineInfo(String enginePackage,
            List<TextToSpeech.EngineInfo> enginesList) {
        if (!TextUtils.isEmpty(enginePackage) && enginesList.size() >= 1) {
            for (TextToSpeech.EngineInfo engineInfo : enginesList) {
                if (!TextUtils.isEmpty(engineInfo.name) && enginePackage.equals(engineInfo.name)) {
                    return engineInfo;
                }
            }
        }

        return null;
    }

    /**
     * Handles one voice-data check result. On CHECK_VOICE_DATA_PASS it collects the reported
     * voices without duplicates. In scan mode (useEngine) it rejects an engine that has no voice
     * in the system language, or is Pico, then moves on to the next engine. An accepted engine is
     * stored via onEngineChosen and restarted silently. The voice list JSON is written to TtsPrefs
     * on success, "failed" is written for a non-pass result, and nothing is written when it
     * returns false from the pass branch.
     */
    private boolean handleEngineResult(Activity activity, int resultCode, Intent data,
            boolean useEngine) {
        boolean result = false;
        JSONObject jsonObject = new JSONObject();

        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            // With engine search turned off, the result is treated like a direct check and the
            // scan list is not consulted.
            if (TtsPrefs.INSTANCE.isEngineSearchDisabled()) {
                useEngine = false;
            }
            TextToSpeech.EngineInfo engineInfo = null;
            // In scan mode the result belongs to the engine at the current scan index; outside the
            // list's bounds engineInfo stays null.
            if (useEngine && DebugPresenter.getInstance().engineIndex < DebugPresenter.getInstance().engines.size()) {
                engineInfo = DebugPresenter.getInstance().engines.get(DebugPresenter.getInstance().engineIndex);
            }
            ArrayList<String> voices =
                    (ArrayList<String>) data
                            .getSerializableExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
            // A pass without a voice list returns before anything is saved.
            if (voices == null) {
                return false;
            }
            JSONArray voiceArray = new JSONArray();
            boolean foundSelectedLanguage = false;
            Locale systemLocale = activity.getResources().getConfiguration().locale;
            result = true;

            for (String voice : voices) {
                if (voice == null) {
                    continue;
                }
                String[] stringArray = voice.split("-");

                // Only "language-country" voices are compared with the system language. For
                // example "eng-USA" gives Locale("eng"), whose display language matches an English
                // system locale.
                if (useEngine && stringArray != null && stringArray.length == 2) {
                    Locale voiceLocale = new Locale(stringArray[0]);

                    if (systemLocale != null && TextUtils.equals(systemLocale.getDisplayLanguage(),
                            voiceLocale.getDisplayLanguage())) {
                        foundSelectedLanguage = true;
                    }
                }

                boolean foundIdentical =
                        false;
                try {
                    for (int i = 0; i < voiceArray.length(); i++) {
                        String[] identityStringArray =
                                voiceArray.getString(i).split("-");

                        // Two voices count as duplicates when they split into the same number of
                        // parts and match in the first part, plus the second when there is more
                        // than one. For example "eng-USA-f00" and "eng-USA-m00" are duplicates,
                        // but "eng-USA" and "eng-USA-f00" are not.
                        if (identityStringArray.length == stringArray.length) {
                            if (identityStringArray.length == 1) {
                                if (identityStringArray[0].equals(stringArray[0])) {
                                    foundIdentical = true;
                                    break;
                                }
                            } else if (identityStringArray.length > 1) {
                                if (identityStringArray[0].equals(stringArray[0])) {
                                    if (identityStringArray[1].equals(stringArray[1])) {
                                        foundIdentical = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!foundIdentical) {
                    voiceArray.put(voice);
                }
            }

            // Remember a Pico engine that matches the system language as a fallback
            if (useEngine && (!foundSelectedLanguage || engineInfo == null
                    || TextUtils.equals(engineInfo.name, "com.svox.pico"))) {
                // A Pico engine that does speak the system language is remembered so it can be
                // used if no other engine passes.
                if (foundSelectedLanguage && engineInfo != null
                        && TextUtils.equals(engineInfo.name, "com.svox.pico")) {
                    DebugPresenter.getInstance().picoFound = true;
                    DebugPresenter.getInstance().picoLabel = engineInfo.label;
                    DebugPresenter.getInstance().picoVoices = voiceArray;
                }
                // The rejected case covers no system-language voice, a missing engineInfo, or Pico
                // itself. A direct check (useEngine false) skips this block and keeps result true.
                result = false;
            }

            if (!result) {
                // When more engines remain, the next one is checked with request code 1002, and
                // onEngineResult sees the raised index and waits for that result.
                if (DebugPresenter.getInstance().engineIndex < DebugPresenter.getInstance().engines.size() - 1) {
                    DebugPresenter.getInstance().engineIndex++;
                    launchCheckData(activity,
                            DebugPresenter.getInstance().engines.get(DebugPresenter.getInstance().engineIndex).name,
                            true, true);
                } else if (DebugPresenter.getInstance().engineIndex == DebugPresenter.getInstance().engines.size() - 1) {
                    if (DebugPresenter.getInstance().picoFound) {
                        voiceArray = DebugPresenter.getInstance().picoVoices;
                        if (engineInfo != null) {
                            // The last engine's EngineInfo object is changed to describe Pico, so
                            // onEngineChosen receives the remembered Pico engine.
                            engineInfo.name = "com.svox.pico";
                            engineInfo.label = DebugPresenter.getInstance().picoLabel;
                        }
                        result = true;
                    } else {
                        // No engine qualified, so the scan state is cleared and the system default
                        // engine is chosen instead, still returning false.
                        DebugPresenter.getInstance().engineIndex = 0;
                        DebugPresenter.getInstance().engines.clear();

                        TextToSpeech tmpSpeech = new TextToSpeech(activity, null);
                        List<TextToSpeech.EngineInfo> enginesList = tmpSpeech.getEngines();
                        TTSManager.getInstance().onEngineChosen(activity,
                                findEngineInfo(tmpSpeech.getDefaultEngine(), enginesList));
                        tmpSpeech.shutdown();
                        TtsPrefs usage = TtsPrefs.INSTANCE;
                        // The not-heard dialog for this case appears once, until resetTtsSettings
                        // clears the flag.
                        if (!usage.isNoEngineReported()) {
                            TTSManager.getInstance().logEvent("TTS设置默认引擎", "无可用引擎");
                            getInstance(activity).showNotHearDialog(null);
                            usage.setNoEngineReported(true);
                        }
                    }
                }
            }

            if (!result) {
                return false;
            }
            try {
                jsonObject.put("result", "success");
                jsonObject.put("data", voiceArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (engineInfo != null) {
                TTSManager.getInstance().logEvent("TTS设置默认引擎", engineInfo.name);
            }
            // The chosen engine is handed over and the running engine is shut down; with
            // silentMode on, the restart shows no init dialog.
            TTSManager.getInstance().onEngineChosen(activity, engineInfo);
            stopTts();
            // getInstance also reapplies this activity as the dialog context, on the same
            // singleton as this.
            getInstance(activity).silentMode = true;
            getOrInitTts();
        } else {
            try {
                jsonObject.put("result", "failed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Read back by showLanguageChooser and checkVoiceData; checkVoiceData only relaunches the
        // check while this value is empty.
        TtsPrefs.INSTANCE.setVoiceData(jsonObject.toString());

        return result;
    }

    /**
     * Synchronized so concurrent callers create only one engine. It returns the existing engine,
     * or starts one for the stored package and returns it before onInit arrives. It returns null
     * when no package is stored. Readiness is cleared first and set again only by InitListener.
     */
    public synchronized TextToSpeech getOrInitTts() {
        if (speech == null) {
            TTSManager.getInstance().logEvent("TTS初始化", "开始");

            initStartTime = System.currentTimeMillis();
            DebugPresenter.getInstance().setReady(appContext, false);

            TtsPrefs usage = TtsPrefs.INSTANCE;
            String engine = usage.getEnginePackage();

            // Without a stored package nothing is created, so callers such as speakWithCallback do
            // nothing until an engine is chosen.
            if (!TextUtils.isEmpty(engine)) {
                if (!silentMode) {
                    showInitDialog();

                    fakeProgress = new FakeProgressRunner();
                    progressThread = new Thread(fakeProgress);
                    progressThread.start();
                }

                // The stored package is passed explicitly, so the chosen engine is used rather
                // than the system default.
                speech = new TextToSpeech(appContext, new InitListener(), engine);

                LocaleUtils.toLocale(usage.getLanguage());
            }
        }

        // Runs on every call, so a pending loading dialog closes even when the engine already
        // existed.
        hideLoading();

        return speech;
    }

    /**
     * Starts a scan-mode data check for the stored engine only when no voice data has been saved
     * yet.
     */
    public void checkVoiceData(Activity activity) {
        TtsPrefs usage = TtsPrefs.INSTANCE;

        if (TextUtils.isEmpty(usage.getVoiceData())) {
            launchCheckData(activity, usage.getEnginePackage(), true, true);
        }
    }

    /**
     * The reference is only cleared after dismissing a showing dialog; all errors are printed and
     * ignored.
     */
    protected void hideLoading() {
        try {
            boolean isLoading = loadingDialog != null;
            String log = "hideLoading indeterminateProgressDialog != null ?" + isLoading;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                isLoading = loadingDialog.isShowing();
                log = "hideLoading indeterminateProgressDialog.isShowing() ?" + isLoading;
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback class for the no-engine dialog. On ICS and later, with no engine stored
     * and silentMode off, it opens the chooser; otherwise it starts the engine. Older releases go
     * through a data check of the first installed engine.
     */
    public void init(Class<?> cls) {
        String enginePackage = TtsPrefs.INSTANCE.getEnginePackage();

        callbackClass = cls;
        showLoading();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.e("TTSInit", "start initTTS: " + enginePackage);
            if (!silentMode && TextUtils.isEmpty(enginePackage)) {
                showEngineChooser(appContext);
            } else {
                getOrInitTts();
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                checkTtsDataForEngine(activity, "", true);
            }
        }
    }

    /**
     * Lists installed engines by label. A pick stops and resets speech, clears the saved language,
     * stores the engine and marks it user-chosen, then runs a direct data check with request 1003.
     * silentMode is switched on first, so later failures show no extra dialogs. Nothing is shown
     * when there are no engines or no activity.
     */
    public void showEngineChooser(final Context context) {
        getInstance(context).silentMode = true;
        TextToSpeech tmpSpeech = new TextToSpeech(context, null);
        final List<TextToSpeech.EngineInfo> engines = tmpSpeech.getEngines();
        int enginesCount = engines.size();

        if (enginesCount > 0) {
            String[] engineNames = new String[enginesCount];

            for (int i = 0; i < enginesCount; i++) {
                engineNames[i] = engines.get(i).label;
            }

            final Activity activity = getActivity();

            if (activity != null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(R.string.ttslib_tts_engine_list_title)
                            .setSingleChoiceItems(engineNames, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The list was read before the throwaway engine was shut down
                                    // at the end, so it stays usable when the user picks later.
                                    TextToSpeech.EngineInfo engineInfo = engines.get(which);
                                    TtsPrefs usage = TtsPrefs.INSTANCE;
                                    String oldName = usage.getEnginePackage();
                                    String newName = engineInfo.name;

                                    TTSManager.getInstance().logEvent("TTS tts change",
                                            "TTS Engine change from=" + oldName + ",to=" + newName);

                                    stopTts();
                                    TtsManager.getInstance(
                                            context).reset();
                                    clearSavedLanguage(context);
                                    usage.setEngineLabel(engineInfo.label);
                                    usage.setEnginePackage(engineInfo.name);
                                    usage.setEngineSelectedByUser(true);
                                    TTSManager.getInstance().logEvent("TTS用户选择引擎", engineInfo.name);
                                    showLoading();
                                    // checkData false sends request code 1003, so onEngineResult
                                    // handles it as a direct check instead of a scan.
                                    checkTtsDataForEngine(activity, engineInfo.name, false);
                                    dialog.dismiss();
                                }
                            });
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        tmpSpeech.shutdown();
        hideLoading();
    }

    /**
     * Attaches the preferences to the context and replaces the dialog activity only when an
     * Activity is given; appContext always follows the latest context.
     */
    public void setContext(Context context) {
        TtsPrefs.INSTANCE.attach(context);
        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>((Activity) context);
        }
        appContext = context.getApplicationContext();
    }

    /**
     * Builds the language list from the saved voice JSON, using "xx" or "xx-YY" codes shown in the
     * device locale; for example "eng-USA" becomes "English - United States". A "failed" result or
     * unreadable JSON, such as an empty string, opens the generic voice-data installer instead.
     */
    public void showLanguageChooser(final Context context,
            final DialogInterface.OnClickListener onSelected) {
        TtsPrefs usage = TtsPrefs.INSTANCE;
        String voiceData = usage.getVoiceData();

        try {
            JSONObject jsonObject = new JSONObject(voiceData);

            if (!voiceData.equals("")
                    && !jsonObject.getString("result").equals("failed")) {
                String prefLanguage = usage.getLanguage();
                final JSONArray voices = new JSONArray(jsonObject.getString("data"));
                String[] languages = new String[voices.length()];
                int checkedItem = -1;

                for (int i = 0; i < voices.length(); i++) {
                    String voice = voices.optString(i);
                    // The stored language must match a voice string exactly to be pre-checked;
                    // otherwise -1 leaves nothing selected.
                    if (voice.equals(prefLanguage)) {
                        checkedItem = i;
                    }

                    String[] split = voice.split("-");
                    Locale locale = context.getResources().getConfiguration().locale;

                    if (split.length == 1) {
                        languages[i] = new Locale(split[0]).getDisplayLanguage(locale);
                    } else if (split.length > 1) {
                        Locale tmpLocale = new Locale(split[0], split[1]);
                        String country = tmpLocale.getDisplayCountry(locale);
                        languages[i] = tmpLocale.getDisplayLanguage(locale) + " - " + country;
                    } else {
                        languages[i] = "";
                    }
                }

                Activity activity = getActivity();
                if (activity != null) {
                    new AlertDialog.Builder(activity)
                            .setSingleChoiceItems(languages, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    try {
                                        TtsPrefs.INSTANCE.setLanguage(voices.getString(which));
                                        TTSManager.getInstance().logEvent("TTS点击切换tts语言", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The engine is restarted so InitListener applies the new
                                    // language; onSelected is called last with the chosen index.
                                    stopTts();
                                    getOrInitTts();
                                    TtsManager.getInstance(context).reset();
                                    if (onSelected != null) {
                                        onSelected.onClick(dialog, which);
                                    }
                                }
                            }).show();
                }
            } else {
                // The intent names no package, so the system picks whichever engine handles the
                // install action.
                try {
                    Intent intent = new Intent();

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();

                    ToastUtils.show(Toast.makeText(context,
                            context.getString(R.string.ttslib_no_tts_engine), Toast.LENGTH_LONG));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                context.startActivity(intent);
            } catch (ActivityNotFoundException ee) {
                e.printStackTrace();
            }
        }
    }

    public static interface TestCallback {
        void onTestFinished();
    }

    /**
     * "Yes" only closes the dialog; "No" opens the not-heard dialog with the same callback.
     */
    public void showTestResultDialog(final TestCallback callback) {
        try {
            Activity activity = getActivity();

            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(R.string.ttslib_test_result_tip)
                        .setPositiveButton(R.string.ttslib_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.ttslib_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showNotHearDialog(callback);
                            }
                        });
                builder.create();
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears any previous loading dialog first so only one exists. It shows nothing in silentMode
     * or when the activity is missing or finishing.
     */
    protected void showLoading() {
        hideLoading();

        if (!silentMode) {
            try {
                Activity activity = getActivity();

                if (activity != null && !activity.isFinishing()) {
                    String log = "showLoading context=" + activity.toString();
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage(appContext.getString(R.string.ttslib_loading));
                    loadingDialog.setCancelable(true);
                    loadingDialog.setIndeterminate(true);
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown only until either button is pressed once, after which a preference suppresses it.
     * hasTried switches the positive label to the settings text.
     */
    public void showNoEngineDialog(final Context context, boolean hasTried) {
        if (!TtsPrefs.INSTANCE.isNoEngineDialogShown()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(R.string.ttslib_tip)
                    .setMessage(R.string.ttslib_no_tts_engine)
                    .setPositiveButton(hasTried ? R.string.ttslib_setting : R.string.ttslib_OK,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TtsPrefs.INSTANCE.setNoEngineDialogShown(true);
                                    // The positive button only navigates when init has supplied a
                                    // callback class.
                                    if (callbackClass != null) {
                                        try {
                                            Intent intent = new Intent(context, callbackClass);
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();

                                            ToastUtils.show(Toast.makeText(context,
                                                    context.getString(R.string.ttslib_no_tts_engine),
                                                    Toast.LENGTH_LONG));
                                        }
                                    }
                                }
                            })
                    .setNegativeButton(R.string.ttslib_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TtsPrefs.INSTANCE.setNoEngineDialogShown(true);
                        }
                    });
            builder.create();
            builder.show();
        }
    }

    /**
     * Clears readiness and stops the fake progress before shutting down the engine. Afterwards the
     * next getOrInitTts builds a new engine.
     */
    public void stopTts() {
        DebugPresenter.getInstance().setReady(appContext, false);
        if (fakeProgress != null) {
            fakeProgress.setStopped(true);
            fakeProgress = null;
        }
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }

        // Holding ttsLock makes shutdown wait for an InitListener language setup in progress,
        // instead of interleaving with it.
        synchronized (ttsLock) {
            try {
                if (speech != null) {
                    speech.stop();
                    speech.shutdown();
                    speech = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void speakText(Context context, String text, boolean stop) {
        speakWithCallback(context, text, stop, null);
    }

    /**
     * Speaks the text lowercased, using the lowercase text as the utterance id. It creates the
     * engine if needed, but only speaks once DebugPresenter reports it ready; otherwise the call
     * is dropped. When disabled, the callback receives the text at once.
     */
    public void speakWithCallback(Context context, String text, boolean stop,
            final MessageCallback messageCallback) {
        if (disabled) {
            if (messageCallback != null) {
                messageCallback.onMessage(text);
            }
            return;
        }

        String currentText = "";
        if (!TextUtils.isEmpty(text)) {
            // Null or empty text becomes "", which is then also the utterance id.
            currentText = text.toLowerCase();
        }

        String utteranceId = currentText;
        TextToSpeech tts = getOrInitTts();

        speaking = false;

        if (tts != null && DebugPresenter.getInstance().isReady(context)) {
            try {
                int speakResult = -1;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Bundle params = new Bundle();

                    params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
                    // stop chooses QUEUE_FLUSH to cut off current speech, or QUEUE_ADD to queue
                    // after it.
                    speakResult = tts.speak(utteranceId, stop ? TextToSpeech.QUEUE_FLUSH
                            : TextToSpeech.QUEUE_ADD, params, currentText);
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();

                    params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume + "");
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
                    speakResult = tts.speak(utteranceId, stop ? TextToSpeech.QUEUE_FLUSH
                            : TextToSpeech.QUEUE_ADD, params);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    // The listener is replaced on each call, so completions of earlier queued
                    // utterances reach the callback of the latest call.
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        public void onStart(String id) {
                            setAudioFocus(true);
                        }

                        public void onDone(String id) {
                            if (!TtsManager.this.speaking) {
                                setAudioFocus(false);
                            }
                            if (messageCallback != null) {
                                messageCallback.onMessage(id);
                            }
                        }

                        public void onError(String id) {
                            setAudioFocus(false);
                            if (messageCallback != null) {
                                messageCallback.onMessage(id);
                            }
                        }
                    });
                } else {
                    tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                        @Override
                        public void onUtteranceCompleted(String id) {
                            setAudioFocus(false);
                            if (messageCallback != null) {
                                messageCallback.onMessage(id);
                            }
                        }
                    });
                }
                if (speakResult == TextToSpeech.SUCCESS) {
                    retryCount = 0;
                } else {
                    // Only the first failure in a row triggers the error hook and a call to
                    // getOrInitTts; later failures are just logged until a success resets the
                    // count.
                    if (retryCount < 1) {
                        TTSManager.getInstance().onSpeakError(context);
                        getOrInitTts();
                        retryCount++;
                    }

                    TTSManager.getInstance().logEvent("TTS播放失败", "" + speakResult);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                TTSManager.getInstance().logEvent("TTS播放ERROR", e.getClass() + " " + e.getMessage());
            }
        }
    }

    /**
     * The toast flag passed on is silentMode, so failures open the no-engine dialog only when not
     * silent.
     */
    public void checkTtsDataForEngine(Activity activity, String enginePackage,
            boolean checkData) {
        launchCheckData(activity, enginePackage, silentMode, checkData);
    }

    /**
     * Starts the platform voice-data check for one engine. An empty package falls back to the
     * first installed engine, or no package when none is installed. The request code encodes the
     * mode: 1002 for a scan or data check, 1003 for a direct check. Any failure prints, and when
     * toast is false shows the no-engine dialog without the settings label.
     */
    public void launchCheckData(Activity activity, String enginePackage, boolean toast,
            boolean checkData) {
        try {
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            if (!enginePackage.equals("")) {
                intent.setPackage(enginePackage);
            } else {
                TextToSpeech tmpSpeech = new TextToSpeech(activity, null);
                if (tmpSpeech.getEngines().size() >= 1) {
                    intent.setPackage(tmpSpeech.getEngines().get(0).name);
                }
                tmpSpeech.shutdown();
            }
            if (checkData) {
                activity.startActivityForResult(intent, 1002);
            } else {
                activity.startActivityForResult(intent, 1003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!toast) {
                showNoEngineDialog(activity, false);
            }
        }
    }

    public void speak(String text) {
        speakWithResult(text, null);
    }

    public void speakWithResult(String text,
            final TestCallback callback) {
        speakTestAsync(text, true, callback);
    }

    public void speakTest(String text, boolean callback) {
        speakTestAsync(text, callback, null);
    }

    /**
     * When the engine is ready, the test task runs now. Otherwise the engine is restarted and the
     * task is stored as the pending action that InitListener runs on the UI thread, where
     * AsyncTask.execute must be called. A newer call replaces an older pending one.
     */
    public void speakTestAsync(final String text, final boolean showLoading,
            final TestCallback callback) {
        if (disabled) {
            return;
        }

        String log = "text=" + text;
        if (DebugPresenter.getInstance().isReady(appContext)) {
            final SpeakTestTask task = new SpeakTestTask(callback, showLoading);
            task.execute(text);
        } else {
            stopTts();
            getOrInitTts();
            pendingAction = new PendingAction() {
                @Override
                public void execute2() {
                    final SpeakTestTask task = new SpeakTestTask(callback, showLoading);
                    task.execute(text);
                    pendingAction = null;
                }
            };
        }
    }

    /**
     * Focus changes from other apps are ignored; this object only serves as the listener for both
     * request and abandon.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * Accepts only the two check request codes and reports whether an engine was accepted; other
     * codes return false untouched.
     */
    public boolean onEngineResult(Activity activity, int requestCode, int resultCode, Intent data) {
        boolean success = false;
        if (requestCode == 1003 || requestCode == 1002) {
            // 1002 means the result belongs to the engine scan, 1003 means a direct check of one
            // user-chosen engine.
            boolean useEngine = requestCode == 1002;
            int engineIndex = DebugPresenter.getInstance().engineIndex;

            success = handleEngineResult(activity, resultCode, data, useEngine);
            if (!success) {
                // The scan moved on to the next engine, whose result arrives later.
                if (DebugPresenter.getInstance().engineIndex > engineIndex) {
                    return false;
                }
                hideLoading();
                if (!silentMode) {
                    showNoEngineDialog(activity, true);
                }
            } else {
                getOrInitTts();
            }
        }
        return success;
    }

    /**
     * Prompt for the voice data download when the current engine needs it.
     *
     * @param context
     */
    public void checkEngineCompatibility(Context context) {
        // Google's engine prompts only when a TtsChecker check fails. Samsung's always prompts,
        // though showDownloadPrompt still limits this to once.
        if (TtsPrefs.INSTANCE.isCompatibilityCheckEnabled()) {
            String enginePackage = getEnginePackage(context);

            if (TextUtils.equals(enginePackage, "com.google.android.tts")) {
                if (!TtsChecker.isAudioFileExist(context) || !TtsChecker.isTtsWorking(context)) {
                    showDownloadPrompt(enginePackage);
                }
            } else if (TextUtils.equals(enginePackage, "com.samsung.SMT")) {
                showDownloadPrompt(enginePackage);
            }
        }
    }

    /**
     * Clears the speaking state kept for the engine in use: the retry allowance and the audio
     * focus. Called after the engine or its language changes.
     */
    public void reset() {
        retryCount = 0;
        speaking = false;
        setAudioFocus(false);
    }

    public static interface PendingAction {
        public void execute2();
    }

    /**
     * Speaks a test phrase off the UI thread, then, when showProgress is set, closes the loading
     * dialog and asks whether it was heard.
     */
    private class SpeakTestTask extends AsyncTask<String, Void, Void> {
        private TestCallback callback;
        private boolean showProgress = true;

        public SpeakTestTask(TestCallback callback, boolean show) {
            this.callback = callback;
            showProgress = show;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params != null && params.length >= 1) {
                String log = "doInBackground-" + System.currentTimeMillis();

                // Uses the current engine, or starts one; readiness is still checked through
                // DebugPresenter.
                TextToSpeech tts = speech != null ? speech : getOrInitTts();
                if (tts != null && DebugPresenter.getInstance().isReady(appContext)) {
                    HashMap<String, String> mapParams = new HashMap<String, String>();

                    mapParams.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume + "");
                    mapParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, params[0]);
                    tts.speak(params[0], TextToSpeech.QUEUE_FLUSH, mapParams);
                    String log1 = "speak test tts text:" + params[0];
                } else {
                    // Gives initialization 3 seconds, then speaks without checking readiness
                    // again; without an engine (none stored) there is nothing to speak with.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> mapParams = new HashMap<String, String>();

                    mapParams.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume + "");
                    mapParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, params[0]);

                    if (tts != null) {
                        tts.speak(params[0], TextToSpeech.QUEUE_FLUSH, mapParams);
                    }
                }
            }
            // Waits 1.5 s after the speak call before onPostExecute, so the result dialog appears
            // that much later.
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String log = "doInBackground--" + System.currentTimeMillis();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (showProgress) {
                hideLoading();
                showTestResultDialog(callback);
            }
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                showLoading();
            }
        }
    }

    /**
     * Handles engine init on a new thread. On success it applies the stored language, or English
     * when that is missing, and marks the engine ready only when one of them is available. It
     * updates the voice-not-installed flag for Samsung and Google engines. It always ends by
     * setting initialized and running any pending action on the UI thread.
     */
    private class InitListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(final int status) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stopping the fake progress lets its thread run the bar to 100 and close the
                    // init dialog.
                    if (fakeProgress != null) {
                        fakeProgress.setStopped(true);
                    }

                    if (status == TextToSpeech.SUCCESS) {
                        try {
                            if (speech != null) {
                                TtsPrefs usage =
                                        TtsPrefs.INSTANCE;
                                Locale tmpLanguage = LocaleUtils.toLocale(
                                        usage.getLanguage());

                                synchronized (ttsLock) {
                                    int langAvailable = speech.isLanguageAvailable(tmpLanguage);

                                    // Any of the three available results accepts the language;
                                    // missing or unsupported results fall through to English.
                                    if (langAvailable == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                                            || langAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE
                                            || langAvailable == TextToSpeech.LANG_AVAILABLE) {
                                        speech.setLanguage(tmpLanguage);
                                        // Rate 0.9 speaks a little slower than normal; pitch 1.0
                                        // is the default.
                                        speech.setSpeechRate(0.9f);
                                        speech.setPitch(1.0f);

                                        DebugPresenter.getInstance().setReady(appContext, true);
                                        if (TextUtils.equals(getEnginePackage(appContext),
                                                "com.samsung.SMT")) {
                                            usage.setVoiceNotInstalled(false);
                                        }
                                    } else {
                                        int resultENG =
                                                speech.isLanguageAvailable(Locale.ENGLISH);
                                        if (resultENG == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                                                || resultENG == TextToSpeech.LANG_COUNTRY_AVAILABLE
                                                || resultENG == TextToSpeech.LANG_AVAILABLE) {
                                            speech.setLanguage(Locale.ENGLISH);
                                            speech.setSpeechRate(0.9f);
                                            speech.setPitch(1.0f);

                                            DebugPresenter.getInstance().setReady(appContext, true);
                                        }

                                        // For Samsung the flag is set whenever the stored language
                                        // is unavailable, even if English then works.
                                        if (TextUtils.equals(getEnginePackage(appContext),
                                                "com.samsung.SMT")) {
                                            usage.setVoiceNotInstalled(true);
                                        }
                                    }
                                }

                                String log = "TTSInit End time="
                                        + System.currentTimeMillis();
                                TTSManager.getInstance().logEvent("TTS初始化", "成功");
                                TTSManager.getInstance().logEvent("TTS初始化耗时",
                                        (System.currentTimeMillis() - initStartTime) / 1000 + "");
                            } else {
                                TTSManager.getInstance().logEvent("TTS初始化失败", "tts=null");
                            }

                            // Voice features exist only on Lollipop and later; a current voice
                            // whose features include the not-installed key marks the voice data as
                            // not installed.
                            if (TextUtils.equals(getEnginePackage(appContext),
                                    "com.google.android.tts")
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                    && speech != null) {
                                Voice voice = speech.getVoice();
                                if (voice != null) {
                                    Set<String> features = voice.getFeatures();
                                    if (features != null) {
                                        boolean foundNetworkNotInstalled = false;

                                        for (String feature : features) {
                                            if (feature != null
                                                    && feature.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED)) {
                                                foundNetworkNotInstalled = true;
                                                break;
                                            }
                                        }

                                        if (foundNetworkNotInstalled) {
                                            TtsPrefs.INSTANCE.setVoiceNotInstalled(true);
                                        } else {
                                            TtsPrefs.INSTANCE.setVoiceNotInstalled(false);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            TTSManager.getInstance().logEvent("TTS初始化失败", e.getClass() + " " + e.getMessage());
                        }
                    } else {
                        TTSManager.getInstance().logEvent("TTS初始化失败", "status=" + status);
                    }

                    // Set whether or not init succeeded, so it records that onInit ran, not that
                    // speech is ready.
                    initialized = true;

                    Activity activity = getActivity();
                    if (activity != null) {
                        // Pending actions run on the UI thread because the stored test task must
                        // be executed from there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!silentMode && fakeProgress != null) {
                                    fakeProgress.setStopped(true);
                                }
                                runPendingAction();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Advances an estimated init progress bar from 1 to 80, slowing as it goes. Reaching 80 takes
     * about 141.5 s in total: 19 steps of 1 s, 20 of 1.5 s, 20 of 2 s and 21 of 2.5 s. Once
     * stopped, it fills the rest in four quick steps, sets 100 and closes the init dialog.
     */
    private class FakeProgressRunner implements Runnable {
        private int progress = 0;
        private volatile boolean stopped = false;
        private int lastProgress = 0;

        public FakeProgressRunner() {
            progress = 0;
        }

        public void setStopped(boolean stop) {
            this.stopped = stop;
        }

        @Override
        public void run() {
            try {
                if (!Thread.currentThread().isInterrupted()) {
                    while (progress < 80 && !stopped) {
                        progress++;
                        if (progress < 20) {
                            Thread.sleep(1000);
                        } else if (progress >= 20 && progress < 40) {
                            Thread.sleep(1500);
                        } else if (progress >= 40 && progress < 60) {
                            Thread.sleep(2000);
                        } else {
                            Thread.sleep(2500);
                        }

                        Activity activity = getActivity();
                        if (activity != null) {
                            // The posted runnable reads progress when it runs, so it may show a
                            // later value than the one just reached.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateInitProgress(progress);
                                }
                            });
                        }

                        lastProgress = progress;
                    }

                    if (stopped) {
                        for (int i = 0; i < 4; i++) {
                            if (i < 3) {
                                // Integer division spreads the remainder over three steps. For
                                // example, stopping at 30 gives 47, 64 and 81, then the fourth
                                // step sets 100.
                                progress += (100 - lastProgress) / 4;
                            } else {
                                progress = 100;
                            }
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateInitProgress(progress);
                                    }
                                });
                            }
                            Thread.sleep(100);
                        }
                    }

                    DebugLog.log(appContext, "--fakeprogress set 100--" + appContext);

                    // Also reached when the bar hits 80 without being stopped, so it then jumps
                    // from 80 straight to 100.
                    updateInitProgress(100);

                    dismissInitDialog();
                }
            } catch (InterruptedException e) {
                // An interrupt from stopTts or the cancel button skips the final 100 step and
                // dismissInitDialog; the interrupt flag is restored.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
