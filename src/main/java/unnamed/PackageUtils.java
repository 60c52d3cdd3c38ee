package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package manager helpers.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The version code of the package (read with the given PackageManager flags), 0 when unknown. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName, int flags) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, flags);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Kotlin's default-argument form: bit 1 of mask leaves packageName out (the context's own
     * package), bit 2 leaves flags out (0).
     */
    public static /* synthetic */ int getVersionCode$default(Context context, String packageName, int flags, int mask, Object marker) {
        if ((mask & 2) != 0) {
            packageName = context.getPackageName();
        }
        if ((mask & 4) != 0) {
            flags = 0;
        }
        return getVersionCode(context, packageName, flags);
    }
}
