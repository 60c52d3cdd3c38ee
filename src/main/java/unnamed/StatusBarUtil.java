package unnamed;

import android.app.Activity;

/**
 * Status bar set-up under the name the second onboarding flow calls: the app's StatusBarUtils
 * (transparent bar) and lib.base's colouring with an alpha.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Lays the activity's content under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        StatusBarUtils.setTransparent(activity);
    }

    /** Paints the status bar in the colour darkened by alpha (0 = the colour itself). */
    public static void setColor(Activity activity, int color, int alpha) {
        lib.base.core.util.statusbar.StatusBarUtils.setStatusBarColor(activity, color, alpha);
    }
}
