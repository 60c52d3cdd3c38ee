package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.R;
import com.zj.lib.tts.TTSManager;
import com.zj.lib.guidetips.ExerciseVo;

/**
 * The voice and sound of a session page, driven by the page's TimerEvent ticks: the ready
 * countdown, the action (start, half time, last seconds, each count) and the rest (next action,
 * last seconds). Speech goes through TTSManager; beeps through SoundPlayer. The subclasses
 * (DefaultReadyController, DefaultCountdownController, DefaultExerciseController, RestSoundPlayer)
 * are the controllers each page creates.
 */
public class CountdownController {

    /** Told when the controller's part is done (intro spoken, countdown prepared). */
    public interface CountdownCallback {
        default void onCountdownComplete() {
            onReady();
        }

        default void onReady() {
        }
    }

    /** Told on each counted tick so the page can move its progress. */
    public interface ProgressCallback {
        void onProgress(int tickCount);
    }

    protected final WorkoutManager sharedData;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected boolean soundOn = true;
    protected boolean voiceOn = true;
    protected int totalTime;
    private String lastSpoken = "";

    public CountdownController(WorkoutManager sharedData) {
        this.sharedData = sharedData;
    }

    // ---- setup ----

    public void init(Context context) {
        if (context != null) {
            voiceOn = !TTSManager.getInstance().isVoiceOff(context);
            soundOn = !TTSManager.isSoundOff(context);
        }
    }

    public void prepare(Context context, boolean soundOn) {
        init(context);
        this.soundOn = this.soundOn && soundOn;
    }

    public void prepare(Context context, int totalTime, CountdownCallback callback) {
        init(context);
        this.totalTime = totalTime;
        if (callback != null) {
            handler.post(callback::onReady);
        }
    }

    // ---- ready page ----

    /**
     * One tick of the ready countdown: the first tick says "ready to go" and the exercise, the last
     * three seconds beep or count, and 0 plays the start sound.
     */
    public void update(Activity activity, int remaining, int total, boolean autoStart, boolean soundOn, boolean vibrateOn) {
        this.soundOn = soundOn;
        onReadyTick(activity, remaining, total, true, false, false);
        if (remaining == 0) {
            playStartSound(activity);
            if (vibrateOn) {
                vibrate(activity);
            }
        }
    }

    public void onReadyTick(Context context, int time, int nextTimeElementCount, boolean isReadyPage, boolean hasDivider, boolean isHideSpeakView) {
        if (context == null) {
            return;
        }
        if (time == nextTimeElementCount - 1) {
            ExerciseVo exercise = sharedData.getCurrentExercise();
            speak(context, context.getString(R.string.wp_ready_to_go)
                    + (exercise != null ? " " + exercise.name : ""), true);
        }
        if (1 <= time && time <= 3) {
            playCountSound(context, time);
        }
    }

    // ---- action page ----

    /**
     * The action starts: says the exercise and its count, then tells the page.
     */
    public void start(Activity activity, int time, CountdownCallback callback) {
        speakStart(activity, time, callback);
    }

    public void start(Activity activity) {
        speakStart(activity, 0, null);
    }

    public void speakStart(Context context, int time, CountdownCallback callback) {
        if (context != null) {
            ExerciseVo exercise = sharedData.getCurrentExercise();
            ActionListVo action = sharedData.getCurrentAction();
            if (exercise != null && action != null) {
                String count = sharedData.isTimeBased() ? action.time + " " + context.getString(R.string.wp_tts_seconds)
                        : String.valueOf(action.time);
                speak(context, context.getString(R.string.wp_tts_start) + " " + exercise.name + " " + count, true);
            }
        }
        if (callback != null) {
            handler.post(callback::onCountdownComplete);
        }
    }

    /** The page's own countdown ended: go on once the current prompt has been handed over. */
    public void waitForMessage(Activity activity, final MessageCallback callback) {
        if (callback != null) {
            final String message = lastSpoken;
            handler.post(() -> callback.onMessage(message));
        }
    }

    /**
     * One second of a timed action: half time is said (for 20 s and more), the side switch for
     * two-sided exercises, and the last three seconds count.
     */
    public void advance(Activity activity, int progressCount, boolean isSideBased, boolean isFinalStep) {
        ActionListVo action = sharedData.getCurrentAction();
        if (activity == null || action == null) {
            return;
        }
        int remaining = action.time - progressCount;
        if (action.time >= 20 && progressCount == action.time / 2) {
            speak(activity, isSideBased ? getSwitchSideText(activity) : getHalfTimeText(activity), false);
        }
        onExerciseTick(activity, remaining, action.time, false, isSideBased, true);
        if (remaining == 0) {
            onLastSecond(activity, isFinalStep);
        }
    }

    /**
     * One tick of a counted action: the count is said, and the page is told so side-based
     * actions can move on.
     */
    public void tick(Activity activity, int tickCount, boolean isSideBased, boolean isRunning, boolean isFinalStep, ProgressCallback callback) {
        ActionListVo action = sharedData.getCurrentAction();
        if (activity != null && action != null && tickCount <= action.time) {
            if (isSideBased && tickCount == action.time / 2 + 1) {
                speak(activity, getSwitchSideText(activity), false);
            }
            if (!isRunning) {
                speak(activity, String.valueOf(tickCount), true);
            }
        }
        if (callback != null) {
            callback.onProgress(tickCount);
        }
    }

    public void onExerciseTick(Context context, int time, int nextTimeElementCount, boolean isReadyPage, boolean hasDivider, boolean isHideSpeakView) {
        if (context == null) {
            return;
        }
        if (time == nextTimeElementCount - 1 && isHideSpeakView && hasExtraTip()) {
            speak(context, getTipIntroText(context), false);
            speakDelayed(context, sharedData.currentTip, false, 1000);
        }
        if (1 <= time && time <= 3) {
            playCountSound(context, time);
        }
    }

    /** Challenge pages: one second of the challenge's total time. */
    public void onTick(Activity activity, int progress, int total, boolean voiceEnabled, android.widget.TextView debugView) {
        this.voiceOn = voiceEnabled;
        int remaining = total - progress;
        if (1 <= remaining && remaining <= 3) {
            playCountSound(activity, remaining);
        }
        if (debugView != null) {
            debugView.setText(lastSpoken);
        }
    }

    public void onLastSecond(Context context, boolean isSpeakLastSecond) {
        if (isSpeakLastSecond && context != null) {
            playStartSound(context);
        }
    }

    public void finish(Activity activity) {
        if (activity != null) {
            TTSManager.getInstance().stopSpeaking(activity);
        }
    }

    // ---- rest page ----

    /**
     * One second of the rest: the first says "rest" and the next action with its count, the last
     * three count down, and 0 plays the start sound.
     */
    public void onRestTick(Activity activity, int remaining, int total, boolean hasNext, boolean voiceOn, boolean soundOn) {
        this.voiceOn = voiceOn;
        this.soundOn = soundOn;
        if (activity == null) {
            return;
        }
        if (remaining == total - 1) {
            ExerciseVo exercise = sharedData.getCurrentExercise();
            ActionListVo action = sharedData.getCurrentAction();
            String text = activity.getString(R.string.wp_tts_rest);
            if (hasNext && exercise != null && action != null) {
                text += " " + activity.getString(R.string.wp_next) + " " + exercise.name + " "
                        + (sharedData.isTimeBased() ? action.time + " " + activity.getString(R.string.wp_tts_seconds)
                        : "x " + action.time);
            }
            speak(activity, text, true);
        }
        if (1 <= remaining && remaining <= 3) {
            playCountSound(activity, remaining);
        }
        if (remaining == 0) {
            playStartSound(activity);
        }
    }

    // ---- sounds and speech ----

    protected void playCountSound(Context context, int time) {
        if (voiceOn) {
            speak(context, String.valueOf(time), true);
        } else if (soundOn) {
            SoundPlayer.getInstance(context).play(SoundPlayer.countdownSound);
        }
    }

    public void playStartSound(Context context) {
        if (soundOn && context != null) {
            SoundPlayer.getInstance(context).play(SoundPlayer.startSound);
        }
    }

    protected boolean hasExtraTip() {
        return sharedData.guideTips != null && sharedData.guideTips.size() > 0
                && !TextUtils.isEmpty(sharedData.currentTip);
    }

    protected String getTipIntroText(Context context) {
        return context.getString(R.string.wp_tts_tip_intro);
    }

    protected String getExtraTipText(Context context) {
        return sharedData.currentTip == null ? "" : sharedData.currentTip;
    }

    protected String getHalfTimeText(Context context) {
        return context.getString(R.string.wp_tts_half_time);
    }

    protected String getSwitchSideText(Context context) {
        return context.getString(R.string.wp_tts_switch_side);
    }

    protected void speak(Context context, String text, boolean stopCurrent) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        lastSpoken = text;
        if (voiceOn && !TTSManager.getInstance().isVoiceOff(context)) {
            VoicePlayer.getInstance().speak(context, text, stopCurrent);
        }
    }

    protected void speakDelayed(final Context context, final String text, final boolean stopCurrent, long delayMillis) {
        handler.postDelayed(() -> speak(context, text, stopCurrent), delayMillis);
    }

    protected void vibrate(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- debug (challenge page) ----

    public String getDebugTitle(Context context) {
        ExerciseVo exercise = sharedData.getCurrentExercise();
        return exercise == null ? "" : exercise.name;
    }

    public String getDebugDetail(Context context) {
        ActionListVo action = sharedData.getCurrentAction();
        return action == null ? "" : (sharedData.isTimeBased() ? action.time + "s" : "x " + action.time);
    }

    public String getDebugSummary(Context context) {
        return lastSpoken;
    }

    /** Drops the speech and callbacks still queued for the old countdown. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The page's countdown ends (page left or restarted): nothing queued runs any more. */
    public void stop() {
        reset();
    }
}
