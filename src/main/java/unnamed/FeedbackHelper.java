package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The user's feedback: opens an e-mail to the developer with the app's name as subject and the
 * given text as body, or keeps a typed reason (dislike page) in the app's preferences.
 */
public final class FeedbackHelper {
    private static final String PREFS = "feedback";
    private static final String KEY_LAST = "last_feedback";

    private FeedbackHelper() {
    }

    /** Opens the mail app with the feedback prepared; false when no mail app can take it. */
    public static boolean sendFeedback(Context context, String text) {
        if (context == null) {
            return false;
        }
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FeedbackSender.SUPPORT_ADDRESS));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{FeedbackSender.SUPPORT_ADDRESS});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback");
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean showFeedback(Context context, String text) {
        return sendFeedback(context, text);
    }

    /** Keeps the text the user typed (the last one) and sends it on when it is not empty. */
    public static void saveFeedback(Context context, String text) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LAST, text).apply();
        if (!TextUtils.isEmpty(text)) {
            sendFeedback(context, text);
        }
    }

    public static String getLastFeedback(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST, "");
    }
}
