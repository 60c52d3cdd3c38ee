package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * An exercise's video for the exercise info page: played in the page (ActionVideoPlayer's
 * WebView) or opened in the browser.
 */
public class VideoPlayer extends ActionVideoPlayer {
    private final Activity activity;
    private final String url;

    public VideoPlayer(Activity activity, String url) {
        super(activity, 0, url, "cp_info");
        this.activity = activity;
        this.url = url;
    }

    public void openInBrowser() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
