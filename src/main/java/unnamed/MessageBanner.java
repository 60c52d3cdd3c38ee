package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message (text with icon spans) shown at the top of a session page's container and
 * removed again after a while; one banner at a time per container.
 */
public final class MessageBanner {

    private static final long SHOW_MILLIS = 2500L;

    private MessageBanner() {
    }

    public static void show(Context context, ViewGroup container, CharSequence message) {
        if (context == null || container == null) {
            return;
        }
        container.removeAllViews();
        TextView banner = new TextView(context);
        int padding = DisplayUtils.dpToPx(context, 12f);
        banner.setPadding(padding, padding, padding, padding);
        banner.setBackgroundColor(0xE6212121);
        banner.setTextColor(0xFFFFFFFF);
        banner.setText(message);
        container.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> container.removeView(banner), SHOW_MILLIS);
    }
}
