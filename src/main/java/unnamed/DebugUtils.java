package unnamed;

/**
 * Debug switches of the app: debug only in a debuggable build (ReleaseChecker); logging is off in
 * release builds.
 */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return !ReleaseChecker.isRelease();
    }

    public static boolean isRelease() {
        return ReleaseChecker.isRelease();
    }

    public static boolean isLogDisabled() {
        return ReleaseChecker.isRelease();
    }
}
