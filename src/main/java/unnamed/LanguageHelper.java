package unnamed;

import android.content.Context;

import java.util.Locale;

import lib.base.core.util.language.LanguageUtils;
import lib.base.core.util.language.LocaleManager;

/**
 * The languages the settings screen offers, as language tags, and the app's choice among them. The
 * choice is kept by LocaleManager, which the app reads at start.
 */
public final class LanguageHelper {
    static final String[] LANGUAGE_TAGS = {"en", "ar", "de", "es", "fr", "in", "it", "ja", "ko", "nl", "pl",
            "pt-BR", "ru", "th", "tr", "vi", "zh-CN", "zh-TW"};

    private LanguageHelper() {
    }

    /** Each language named in itself, e.g. "Deutsch", "español". */
    public static String[] getLanguageNames() {
        String[] names = new String[LANGUAGE_TAGS.length];
        for (int i = 0; i < LANGUAGE_TAGS.length; i++) {
            Locale locale = Locale.forLanguageTag(LANGUAGE_TAGS[i]);
            String name = locale.getDisplayName(locale);
            names[i] = name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        }
        return names;
    }

    /** The index of the app's language in the list; a language not in the list gives 0 (English). */
    public static int getLanguageIndex(Context context) {
        Locale current = LanguageUtils.getLocale();
        int byLanguage = -1;
        for (int i = 0; i < LANGUAGE_TAGS.length; i++) {
            Locale locale = Locale.forLanguageTag(LANGUAGE_TAGS[i]);
            if (locale.getLanguage().equals(current.getLanguage())) {
                if (locale.getCountry().isEmpty() || locale.getCountry().equals(current.getCountry())) {
                    return i;
                }
                if (byLanguage < 0) {
                    byLanguage = i;
                }
            }
        }
        return byLanguage < 0 ? 0 : byLanguage;
    }

    /** Stores the language at this index and makes it the default locale of the app. */
    public static void setLanguage(Context context, int index) {
        if (index < 0 || index >= LANGUAGE_TAGS.length) {
            return;
        }
        Locale locale = Locale.forLanguageTag(LANGUAGE_TAGS[index]);
        LocaleManager.setLocale(context, locale);
        AppConfig.setLocale(locale);
        Locale.setDefault(locale);
    }
}
