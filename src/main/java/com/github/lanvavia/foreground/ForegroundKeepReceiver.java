/*
 * Registers a receiver for screen-off broadcasts, at most once per process. Each screen-off then
 * opens ForegroundActivity unless ScreenUtils asks to skip. start bails out when the module is
 * disabled, the reminder mode is 0, on Samsung Android P models whose name starts with SM-N97, or
 * on Android 7.x and 8.x.
 */
package com.github.lanvavia.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaldadex.workout.waterplan.data.WaterPlanPref;
import com.zaldadex.workout.waterplan.utils.ScreenUtils;

public class ForegroundKeepReceiver extends BroadcastReceiver {
    private static ForegroundKeepReceiver instance;
    private static Handler handler;

    public static synchronized void start(final Context context) {
        // handler is set before the post and never cleared, so a second call returns even after
        // the worker thread has quit.
        if (instance != null || handler != null) {
            return;
        }
        WaterPlanPref settings = WaterPlanPref.INSTANCE;
        if (!settings.getModuleEnable()) {
            //开关关闭
            return;
        }
        if (settings.getReminderMode() == 0) {
            return;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    && Build.MODEL.startsWith("SM-N97")) {
                return;
            }
        }
        //7 8 的版本 不会生效
        if (Build.VERSION.RELEASE.startsWith("7.") || Build.VERSION.RELEASE.startsWith("8.")) {
            return;
        }
        final HandlerThread handlerThread = new HandlerThread("ForegroundKeepReceiver");
        handlerThread.start();
        // Registration runs on a short-lived worker thread. Without a scheduler handler, onReceive
        // still arrives on the main thread.
        handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    instance = new ForegroundKeepReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    // Screen-off is only delivered to receivers registered at runtime, which is
                    // why this is not declared statically.
                    context.registerReceiver(instance, intentFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Quits whether or not registration threw, so the thread does not linger.
                handlerThread.quit();
            }
        });

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
            if (ScreenUtils.INSTANCE.shouldSkipForeground()) {
                return;
            }
            ForegroundActivity.show(context);
        }
    }

}
