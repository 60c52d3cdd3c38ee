package unnamed;

import android.content.Context;

/**
 * Whether the user is in one of the regions where the app's ad rules are stricter (as
 * SplashAdConfig.isRestrictedRegion: US, Canada, Japan, Korea), from the application context.
 */
public final class RegionUtils {
    private RegionUtils() {
    }

    public static boolean isRestrictedRegion() {
        Context context;
        try {
            context = ReplaceConfig.getContext();
        } catch (IllegalStateException e) {
            return false;
        }
        return SplashAdConfig.isRestrictedRegion(context);
    }
}
