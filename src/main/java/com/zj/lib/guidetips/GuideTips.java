package com.zj.lib.guidetips;

import android.content.Context;

import java.util.Locale;

import unnamed.AppConfig;

/**
 * Settings of the exercise-guide library shared with the modules that show guide texts: which
 * language their texts are read in.
 */
public final class GuideTips {

    /** Tells the guide texts' language as "en", "pt_BR" … */
    public interface LanguageProvider {
        String getLanguage(Context context);
    }

    /** By default the language the app shows its texts in (AppConfig's locale). */
    public static LanguageProvider languageHelper = new LanguageProvider() {
        @Override
        public String getLanguage(Context context) {
            Locale locale = AppConfig.getLocale();
            String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
            String country = locale.getCountry();
            return country == null || country.isEmpty() ? language : language + "_" + country.toUpperCase(Locale.ENGLISH);
        }
    };

    private GuideTips() {}
}
