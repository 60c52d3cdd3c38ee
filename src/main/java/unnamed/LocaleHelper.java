package unnamed;

import android.content.Context;

/**
 * The base context of the second onboarding flow's screens, wrapped with the app's locale as the
 * other screens do it (DeviceUtils.wrapContext).
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static Context wrap(Context context) {
        return DeviceUtils.wrapContext(context);
    }
}
