package com.zaldadex.workout.dateutils;

import android.text.format.DateFormat;

import java.util.Locale;

import unnamed.yn0;

public final class LocalePatterns {
    /**
     * English and any language not listed below keep the default "MMM d". The checks are
     * independent ifs on distinct codes, so at most one matches and their order does not matter.
     */
    public static final String monthDayPattern(Locale locale) {
        String pattern = "MMM d";
        yn0.f(locale, "$this$formatPatternMD");
        try {
            String language = locale.getLanguage();
            yn0.a(language, "en");

            if (yn0.a(language, "fr")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "it")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "de")) {
                pattern = "d. MMM";
            }
            if (yn0.a(language, "es")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "ko")) {
                pattern = "M월 d일";
            }
            if (yn0.a(language, "ja")) {
                pattern = "M月d日";
            }
            if (yn0.a(language, "th")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "zh")) {
                pattern = "M月d日";
            }
            if (yn0.a(language, "ar")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "ru")) {
                pattern = "d MMM";
            }
            // Locale.getLanguage() reports Indonesian as "in" and Hebrew as "iw", the legacy
            // codes, so those are the codes matched here and below.
            if (yn0.a(language, "in")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "tr")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "pt")) {
                // Portugal gets the numeric "d/MM". Every other Portuguese country gets "d 'de'
                // MMM", where the quotes make "de" a literal word.
                pattern = yn0.a("" + locale.getCountry(), "PT") ? "d/MM" : "d 'de' MMM";
            }
            if (yn0.a(language, "el")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "sr")) {
                pattern = "d. MMM";
            }
            if (yn0.a(language, "bg")) {
                pattern = "d.MM";
            }
            if (yn0.a(language, "uk")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "fa")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "nl")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "pl")) {
                pattern = "d.MM";
            }
            if (yn0.a(language, "sk")) {
                pattern = "d. M";
            }
            if (yn0.a(language, "da")) {
                pattern = "d. MMM";
            }
            if (yn0.a(language, "hu")) {
                pattern = "MMM d.";
            }
            if (yn0.a(language, "ro")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "my")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "sq")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "vi")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "mk")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "hr")) {
                pattern = "d. MMM";
            }
            if (yn0.a(language, "hi")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "iw")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "ur")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "sv")) {
                pattern = "d MMM";
            }
            if (yn0.a(language, "cs")) {
                pattern = "d. M.";
            }
            if (yn0.a(language, "nb")) {
                pattern = "d. MMM";
            }
            if (yn0.a(language, "fi")) {
                pattern = "d. MMM";
            }
        } catch (Exception e) {
            // After an exception, the pattern chosen so far is returned, at worst the "MMM d"
            // default.
            e.printStackTrace();
        }
        return pattern;
    }

    public static final String monthYearPattern(Locale locale, boolean abbreviated) {
        yn0.f(locale, "$this$formatPatternYM");
        // The platform's localised short-month skeleton followed by a four-digit year; languages
        // without an override below use this.
        String bestPattern = bestPattern(locale, "MMM");
        String pattern = bestPattern + " yyyy";

        String language = locale.getLanguage();
        // abbreviated only takes effect for English; every other language gets the same pattern
        // either way.
        if (yn0.a(language, "en") && !abbreviated) {
            pattern = bestPattern(locale, "MMMM");
            pattern = pattern + " yyyy";
        }
        if (yn0.a(language, "ko")) {
            pattern = "yyyy년 M월";
        }
        if (yn0.a(language, "ja")) {
            pattern = "yyyy年M月";
        }
        if (yn0.a(language, "zh")) {
            pattern = "yyyy年M月";
        }
        if (yn0.a(language, "ru")) {
            pattern = "MM.yyyy";
        }
        if (yn0.a(language, "pt") && yn0.a(locale.getCountry(), "PT")) {
            pattern = "MM/yyyy";
        }
        if (yn0.a(language, "bg")) {
            pattern = "MM.yyyy 'г.'";
        }
        if (yn0.a(language, "uk")) {
            pattern = "MM yyyy";
        }
        if (yn0.a(language, "pl")) {
            pattern = "MM.yyyy";
        }
        if (yn0.a(language, "hu")) {
            // Hungarian puts the year first, followed by the locale's short month form.
            pattern = "yyyy. " + bestPattern(locale, "MMM");
        }
        if (yn0.a(language, "cs")) {
            pattern = "M. yyyy";
        }
        if (yn0.a(language, "fi")) {
            pattern = "M. yyyy";
        }
        return pattern;
    }

    private static final String bestPattern(Locale locale, String pattern) {
        // Takes a skeleton and returns it with the locale's field order and separators; this call
        // needs API level 18 or later.
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, pattern);
        yn0.b(bestDateTimePattern, "DateFormat.getBestDateTimePattern(this, pattern)");
        return bestDateTimePattern;
    }
}
