package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a page outside the app in the browser or store: the given address, or with an empty
 * address the app's own store page. Returns false when nothing could open it.
 */
public final class ExternalPageLauncher {

    private ExternalPageLauncher() {
    }

    public static boolean open(Activity activity, String url) {
        if (activity == null) {
            return false;
        }
        String address = TextUtils.isEmpty(url)
                ? "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                : url;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
