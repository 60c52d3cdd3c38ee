package unnamed;

/**
 * Switch of the hidden debug entry (ten taps on the settings version row). The entry is open until
 * a build or the debug screen turns it off.
 */
public final class DebugHelper {
    private static boolean debugEntryDisabled;

    private DebugHelper() {
    }

    public static boolean isDebugEntryDisabled() {
        return debugEntryDisabled;
    }

    public static void setDebugEntryDisabled(boolean disabled) {
        debugEntryDisabled = disabled;
    }
}
