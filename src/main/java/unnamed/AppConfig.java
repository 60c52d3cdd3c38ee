package unnamed;

import java.util.Locale;

/**
 * App-wide configuration holder: the locale the app shows its texts and dates in. Until the app sets
 * a language of its own, it is the device's default locale.
 */
public final class AppConfig {
    private static Locale locale;

    private AppConfig() {}

    public static Locale getLocale() {
        Locale current = locale;
        return current != null ? current : Locale.getDefault();
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }
}
