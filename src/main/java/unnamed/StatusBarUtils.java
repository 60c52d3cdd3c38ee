package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** The height of the system status bar in pixels (0 when the system reports none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark status bar icons over the activity's light, edge-to-edge content (API 23+). */
    public static void setupStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The home tab's status bar: transparent over the content, with dark icons. */
    public static void setStatusBarStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        setupStatusBar(activity);
    }

    /** The plan screens' status bar: dark icons, as setupStatusBar. */
    public static void initStatusBar(Activity activity) {
        setupStatusBar(activity);
    }
}
