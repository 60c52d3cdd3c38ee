/*
 * show decides between the enjoyment question and showStars; the star dialog's submit button hands
 * the rounded rating to onRated, which stores the rated flag, calls openStore and tells the
 * listener. Every step passes through event, which sends category, action and label to the
 * listener and, with debug on, writes them to Logcat. setShowDirectly and setEnabled act only on
 * later show calls. A null listener is allowed everywhere.
 */
package dev.zaldadex.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.RateListener;

/**
 * Five-star rate dialog. Unless shown directly it first asks whether the user enjoys the app; a
 * "no" counts as a negative rating. Four or five stars open the app's store page and mark the app
 * as rated; fewer stars are reported as negative so the caller can ask for feedback.
 * With fallback set, the platform AlertDialog is used instead of the AppCompat one (for hosts
 * whose theme the AppCompat dialog can't use).
 */
public class RateDialog {
    private static final String TAG = "RateDialog";
    private static final String CATEGORY = "Rate";
    private static final int POSITIVE_STARS = 4;

    private final Context context;
    private final boolean fallback;
    /**
     * Affects only the Logcat line in event; listener events are sent either way.
     */
    private final boolean debug;
    private boolean showDirectly = false;
    /**
     * Checked only at the start of show; dialogs already on screen stay.
     */
    private boolean enabled = true;

    /**
     * Result of a rate prompt shown by another helper: whether the user went on to rate.
     */
    public interface RateCallback {
        void onResult(boolean isClickRateUs);
    }

    public RateDialog(Context context, boolean fallback, boolean debug) {
        this.context = context;
        this.fallback = fallback;
        this.debug = debug;
    }

    /** Skip the "enjoying the app?" question and show the stars at once. */
    public void setShowDirectly(boolean showDirectly) {
        this.showDirectly = showDirectly;
    }

    /** A disabled dialog shows nothing. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void show(AppCompatActivity activity, RateListener listener) {
        if (!enabled) {
            return;
        }
        // Sent before any dialog appears, labelled direct or ask by the mode.
        event(listener, "show", showDirectly ? "direct" : "ask");
        if (showDirectly) {
            showStars(activity, listener);
        } else {
            DialogInterface.OnClickListener yes = (dialog, which) -> {
                event(listener, "enjoy", "yes");
                showStars(activity, listener);
            };
            DialogInterface.OnClickListener no = (dialog, which) -> {
                event(listener, "enjoy", "no");
                if (listener != null) {
                    // Zero stars here equals a submit with no star chosen, which onRated also
                    // reports as onNegativeRate(0).
                    listener.onNegativeRate(0);
                }
            };
            // The question's format argument is the app's name.
            String message = context.getString(R.string.rate_enjoy_question, context.getString(R.string.app_name));
            if (fallback) {
                new android.app.AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton(R.string.rate_yes, yes).setNegativeButton(R.string.rate_not_really, no)
                        .show();
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton(R.string.rate_yes, yes).setNegativeButton(R.string.rate_not_really, no)
                        .show();
            }
        }
        // Called right after the first dialog is shown in either mode, without waiting for an
        // answer, since the builders' show() returns at once.
        if (listener != null) {
            listener.onRateShown();
        }
    }

    private void showStars(AppCompatActivity activity, RateListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // Whole-star steps keep getRating() at 0 to 5 in ones, so Math.round in the submit handler
        // only converts the float to an int.
        ratingBar.setStepSize(1f);
        // The centred wrapper lets the bar keep its own wrapped width in the dialog's middle.
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The rating is read when submit is pressed, not as the stars change.
        DialogInterface.OnClickListener rate = (dialog, which) -> onRated(activity, Math.round(ratingBar.getRating()), listener);
        // Dismissal follows every way out, including submit, so after a rating onRateDismissed
        // comes after onPositiveRate or onNegativeRate.
        DialogInterface.OnDismissListener dismiss = dialog -> {
            if (listener != null) {
                listener.onRateDismissed();
            }
        };
        if (fallback) {
            new android.app.AlertDialog.Builder(activity).setTitle(R.string.rate_title).setView(layout)
                    .setPositiveButton(R.string.rate_submit, rate).setNegativeButton(R.string.rate_later, null)
                    .setOnDismissListener(dismiss).show();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(R.string.rate_title).setView(layout)
                    .setPositiveButton(R.string.rate_submit, rate).setNegativeButton(R.string.rate_later, null)
                    .setOnDismissListener(dismiss).show();
        }
    }

    private void onRated(AppCompatActivity activity, int stars, RateListener listener) {
        event(listener, "star", String.valueOf(stars));
        if (stars >= POSITIVE_STARS) {
            // Set before the store is opened, so the flag stays even when no activity can show the
            // store page.
            new RateStore().setRated(activity, true);
            openStore(activity, listener);
            if (listener != null) {
                listener.onPositiveRate(stars);
            }
        } else if (listener != null) {
            listener.onNegativeRate(stars);
        }
    }

    private void openStore(Context context, RateListener listener) {
        String pkg = context.getPackageName();
        try {
            // The market scheme is tried first; if no app handles it, the same id goes to the web
            // page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // Reached only when neither intent can be started; the rated flag and
                // onPositiveRate are still applied by onRated.
                if (listener != null) {
                    listener.onRateError(e2);
                }
            }
        }
    }

    private void event(RateListener listener, String action, String label) {
        if (debug) {
            Log.d(TAG, action + "/" + label);
        }
        if (listener != null) {
            // Category is always Rate; action and label vary per step, e.g. star/4 after a
            // four-star submit.
            listener.onRateEvent(CATEGORY, action, label);
        }
    }
}
