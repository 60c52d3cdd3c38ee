package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends analytics events to Firebase Analytics: a named event with its keys and values as
 * parameters, or a select_content event with an item id and content type.
 */
public final class FirebaseLogger {

    private FirebaseLogger() {
    }

    public static void logEvent(Context context, String id, String[] keys, Object[] values) {
        if (context == null || id == null) {
            return;
        }
        Bundle bundle = new Bundle();
        int count = keys == null || values == null ? 0 : Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++) {
            bundle.putString(keys[i], values[i] == null ? null : String.valueOf(values[i]));
        }
        FirebaseAnalytics.getInstance(context).logEvent(id, bundle);
    }

    public static void logSelectContent(Context context, String itemId, String contentType) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
