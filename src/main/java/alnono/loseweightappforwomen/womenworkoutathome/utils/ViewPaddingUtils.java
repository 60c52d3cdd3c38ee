package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers of the full-screen pages: a top padding for the status bar, laying the page
 * under the status bar, and setting a text.
 */
public final class ViewPaddingUtils {
    private ViewPaddingUtils() {
    }

    /** Sets the view's top padding, keeping the other three. */
    public static void setTopPadding(View view, int top) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** The same as setTopPadding. */
    public static void setPaddingTop(View view, int top) {
        setTopPadding(view, top);
    }

    /** Lays the page under the status bar (or back below it). */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }
    }

    /** Shows the text in the view, when there is a view. */
    public static void applyText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
