// Stand-in for TopToast of the Pudding library (com.zcy.pudding), which is not served. A plain
// working replacement with the one call the app makes: the message is shown as a toast.
package com.zcy.pudding;

import android.app.Activity;
import android.widget.Toast;

public final class TopToast {
    private TopToast() {
    }

    /** Shows an error message to the user. */
    public static void showError(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
