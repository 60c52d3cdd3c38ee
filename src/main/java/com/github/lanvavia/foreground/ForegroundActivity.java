/*
 * show() starts the activity from any context as its own task, with no animation and no entry in
 * recents. onCreate shrinks the window to one pixel at the top-left corner and registers a
 * receiver for screen-on and user-present broadcasts. Either broadcast finishes the activity, and
 * onDestroy unregisters that receiver.
 */
package com.github.lanvavia.foreground;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel, see-through activity opened while the screen is off so the process keeps a
 * foreground activity (and its reminder alarms) alive; it closes itself as soon as the user turns
 * the screen on or unlocks.
 */
public class ForegroundActivity extends Activity {

    public static void show(Context context) {
        Intent intent = new Intent(context, ForegroundActivity.class);
        // NEW_TASK lets a non-activity context such as a receiver or the Application start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed start is only printed, so callers never learn that the activity did not
            // open.
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A 1×1 window at x=0, y=0 with START|TOP gravity covers a single corner pixel.
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is registered here and removed in onDestroy, so each instance holds it for
        // its whole life.
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws, and the catch swallows it so
            // that super.onDestroy still runs.
            unregisterReceiver(closeReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
