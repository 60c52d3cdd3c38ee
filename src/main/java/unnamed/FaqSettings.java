package unnamed;

/**
 * Display settings of the FAQ screen, held by FaqConfig. No setting is defined by the app yet,
 * so FaqConfig.getSettings() gives null and the screen uses its own look.
 */
public class FaqSettings {

    /** Whether FAQ entries use the app's coloured (themed) style; off unless the app turns it on. */
    private static boolean themedStyle;

    public static boolean useThemedStyle() {
        return themedStyle;
    }

    public static void setThemedStyle(boolean themed) {
        themedStyle = themed;
    }
}
