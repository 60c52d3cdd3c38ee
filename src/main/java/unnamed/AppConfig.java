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

    /** True once the app has set a language of its own (it then wins over the system locale). */
    public static boolean isCustomLocale() {
        return locale != null;
    }

    public static boolean hasCustomLocale() {
        return isCustomLocale();
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /** The names of the languages the app offers, each in its own language (LanguageHelper's order). */
    public static String[] getLanguageNames() {
        return LanguageHelper.getLanguageNames();
    }
}
