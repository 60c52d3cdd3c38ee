/*
 * Applies window-level status bar settings through window flags and the decor view's system UI
 * visibility. setTranslucent sets the flags that lay content under the bar, then makes the bar
 * transparent through setStatusBarColor. fitToolbar uses getStatusBarHeight to push a toolbar down
 * so it clears the bar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: colour, translucent (content under the status bar), light mode (dark icons),
 * and room for the status bar above a toolbar drawn under it.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {}

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's own status_bar_height dimen and returns 0 when the resource is
        // missing, so callers add no room instead of failing.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A window's status bar colour only shows while the window draws the system bar
        // backgrounds, so this flag is set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // ORs into the current flags so bits set elsewhere survive. LAYOUT_FULLSCREEN puts the
        // content under the status bar, and LAYOUT_STABLE keeps the insets steady when the bars
        // change.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setLightMode(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // icons unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only the light bit and leaves the other visibility flags as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** Moves the toolbar below the status bar by growing its top margin by the bar's height. */
    public static void fitToolbar(View toolbar) {
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Layout params without margins leave the toolbar untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            // Adds to the existing margin instead of setting it, so each call pushes the toolbar
            // further down. With a 24 px bar, a 0 margin becomes 24 and then 48 after a second
            // call.
            margins.topMargin += getStatusBarHeight(toolbar.getContext());
            // Setting the params back requests a new layout so the changed margin takes effect.
            toolbar.setLayoutParams(margins);
        }
    }
}
