/*
 * Shows a goodbye screen and then tears down app-wide state before closing. onCreate either hands
 * control to a ready interstitial ad, with a close listener and a show callback, or schedules a
 * one-shot timer task that fires after 2000 ms. The public static exit and setTimerTask methods
 * let other classes run the private teardown and replace the pending task. The timerTask field
 * links the steps: while it is non-null the back key is ignored, and onDestroy cancels both it and
 * its Timer.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zj.lib.tts.TTSManager;

import java.util.Timer;
import java.util.TimerTask;

import ui.ActivityInitializer;
import unnamed.ProgressState;
import unnamed.InterstitialAdManager;
import unnamed.Checks;
import unnamed.ConstructorMarker;
import unnamed.DeviceUtils;
import unnamed.AdCacheManager;
import unnamed.ExitCardManager;
import unnamed.ResourceReleaser;

public final class ByeActivity extends AppCompatActivity {
    /**
     * Companion.start is the way to launch this screen from any Context.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Non-null only while a delayed exit is scheduled; onBackPressed reads it to decide whether
     * back may exit early.
     */
    private TimerTask timerTask;
    private Timer timer;

    public static final void exit(ByeActivity activity) {
        activity.resetAppStateAndExit();
    }

    public static final void setTimerTask(ByeActivity activity, TimerTask timerTask) {
        activity.timerTask = timerTask;
    }

    /**
     * Clears ProgressState flags and the pending list, then releases speech, ad, exit-card and
     * other resources and empties Glide's memory cache; finish() comes last so every release runs
     * while the activity is still alive.
     */
    private final void resetAppStateAndExit() {
        ProgressState.getInstance().setNewUser(false);
        ProgressState.getInstance().isHomeVisible = false;
        ProgressState.getInstance().resultPending = false;
        ProgressState.getInstance().refreshPending = false;
        ProgressState.getInstance().pendingList.clear();
        ProgressState.getInstance().isExiting = true;
        TTSManager.getInstance().release(getApplicationContext());
        AdCacheManager.getInstance().release(this);
        InterstitialAdManager.getInstance().destroyAd(this);
        ExitCardManager.Companion.getInstance().release(this);
        ResourceReleaser.getInstance().release(this);
        Glide.get(this).clearMemory();
        finish();
    }

    @Override
    protected void attachBaseContext(Context context) {
        Checks.checkParameterNotNull(context, "newBase");
        // Every resource lookup for this activity goes through the context returned by
        // DeviceUtils.wrapContext.
        super.attachBaseContext(DeviceUtils.wrapContext(context));
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Back is ignored while the delayed exit is pending.
        if (this.timerTask != null) {
            return;
        }
        resetAppStateAndExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityInitializer.prepare(this);
        setContentView(2131558432);
        // With an ad ready the exit is driven by the ad listeners, so timerTask stays null and
        // back exits at once.
        if (InterstitialAdManager.getInstance().isAdReady((Context) this)) {
            InterstitialAdManager.getInstance().setCloseListener(new ByeExitPromptListener(this));
            InterstitialAdManager.getInstance().show(this, new ByeExitPromptCallback(this));
        } else {
            Timer timer = new Timer();
            ByeTimerTask exitTask = new ByeTimerTask(this);
            // Runs once, 2000 ms later, on the Timer's own background thread rather than the main
            // thread.
            timer.schedule(exitTask, 2000L);
            this.timerTask = exitTask;
            this.timer = timer;
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        // Cancelling here keeps a scheduled exit from running against an activity that is already
        // destroyed.
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        this.timerTask = null;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(ConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Checks.checkParameterNotNull(context, "context");
            context.startActivity(new Intent(context, ByeActivity.class));
        }
    }
}
