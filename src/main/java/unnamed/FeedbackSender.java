/*
 * Launches a mail app with the user's text addressed to the support address. The subject combines
 * the app label, the installed version name, and the device maker, model and Android release. When
 * no mail app can take it, the user sees a toast instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Sends the user's feedback by e-mail to the app's support address (the one the privacy row
 * names), with the app version and device in the subject so replies can be matched.
 */
public final class FeedbackSender {
    /**
     * FeedbackHelper also reads this, so both senders mail the same recipient.
     */
    static final String SUPPORT_ADDRESS = "support@app.example";

    private FeedbackSender() {
    }

    public static void send(Context context, String content) {
        // This stays empty when the package lookup throws, and the subject then has no version.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: "MyApp 1.0 Feedback (Maker Model, Android 13)".
        String subject = context.getString(R.string.app_name) + " " + version + " Feedback ("
                + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ")";
        // SENDTO with a mailto: URI limits the choice to mail apps; EXTRA_EMAIL repeats the
        // recipient for apps that read the extra instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_ADDRESS));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_ADDRESS});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null body is sent as empty text.
        intent.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(android.widget.Toast.makeText(context, R.string.feedback_no_mail_app,
                    android.widget.Toast.LENGTH_SHORT));
        }
    }
}
