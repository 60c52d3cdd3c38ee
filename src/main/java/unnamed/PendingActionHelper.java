package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import alnono.loseweightappforwomen.womenworkoutathome.utils.RateManager;

/**
 * Runs the rate check that was left pending (RateManager's prompt) on the next activity and then
 * answers the listener: true once the prompt is dismissed, or at once when no prompt is due.
 * openTarget() then opens the screen that waited for it, named by its class name.
 */
public final class PendingActionHelper {
    private static final PendingActionHelper INSTANCE = new PendingActionHelper();

    private PendingActionHelper() {
    }

    public static PendingActionHelper getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity, final ActionResult.Listener listener) {
        if (!(activity instanceof AppCompatActivity)) {
            listener.onResult(true);
            return;
        }
        boolean shown = new RateManager().tryShowRate((AppCompatActivity) activity, new RateListener() {
            @Override
            public void onRateShown() {
            }

            @Override
            public void onRateDismissed() {
                listener.onResult(true);
            }

            @Override
            public void onRateEvent(String category, String action, String label) {
            }

            @Override
            public void onRateError(Throwable throwable) {
                listener.onResult(false);
            }

            @Override
            public void onNegativeRate(int star) {
            }

            @Override
            public void onPositiveRate(int star) {
            }
        });
        if (!shown) {
            listener.onResult(true);
        }
    }

    /** Opens the activity whose class name is target; a name that is not an activity is skipped. */
    public static void openTarget(Activity activity, String target) {
        try {
            Intent intent = new Intent();
            intent.setClassName(activity, target);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
