package alnono.loseweightappforwomen.womenworkoutathome.activity;

import java.util.TimerTask;

/**
 * ByeActivity's delayed exit: runs on the Timer's thread, so the exit is handed to the UI thread,
 * where the pending task is cleared (Back works again) and the screen resets and finishes.
 */
final class ByeTimerTask extends TimerTask {
    private final ByeActivity activity;

    ByeTimerTask(ByeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            ByeActivity.setTimerTask(activity, null);
            ByeActivity.exit(activity);
        });
    }
}
