/*
 * A lazily created single instance that reads the app's saved language from
 * GuideTips.languageHelper and checks the device locale for right-to-left scripts.
 */
package com.cylalor.explore.util;

import android.content.Context;

import com.zj.lib.guidetips.GuideTips;

public class LanguageHelper {

    private static LanguageHelper instance;

    private LanguageHelper() {
    }

    public static LanguageHelper getInstance() {
        if (instance == null) {
            instance = new LanguageHelper();
        }
        return instance;
    }
    //如果想要增加函数请在此注释下方添加

    public String getSavedLanguage(Context context) {
        return GuideTips.languageHelper.getLanguage(context);
    }

    public boolean isEnglish(Context context) {
        // This is a substring match, so any saved value containing "en" counts.
        return getSavedLanguage(context).contains("en");
    }


    public boolean isRtlLanguage(Context context) {
        // Uses the device configuration locale, not the saved app language. "iw" is the code
        // Java's Locale reports for Hebrew.
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        switch (language) {
            case "ar":
            case "fa":
            case "ur":
            case "iw":
                return true;
        }
        return false;
    }


    /** The app's language (as getSavedLanguage), under the name the intro page calls. */
    public String getLanguage(Context context) {
        return getSavedLanguage(context);
    }
}
