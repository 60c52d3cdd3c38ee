package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts for helpers; a toast that cannot be shown (its window is gone) is dropped rather
 * than crashing the caller.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Toast toast) {
        if (toast == null) {
            return;
        }
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }
}
