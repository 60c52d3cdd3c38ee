package unnamed;

/**
 * Switch of the hidden debug entry (ten taps on the settings version row): closed in a release
 * build, one whose application is not debuggable (ReleaseChecker).
 */
public final class DebugHelper {

    private DebugHelper() {
    }

    public static boolean isDebugEntryDisabled() {
        return ReleaseChecker.isRelease();
    }
}
