/*
 * Chooses SimpleDateFormat patterns for a month with a day, or a month with a year, from a
 * locale's language and, for Portuguese, its country. monthDayPattern checks a fixed list of
 * language codes against a "MMM d" default. monthYearPattern starts from the platform's best
 * pattern for an abbreviated month, adds the year, and overrides the result for some languages.
 * The patterns are returned as strings and applied by TimeUtils through DateUtilsKt.format2.
 */
package com.zaldadex.workout.dateutils;

import android.text.format.DateFormat;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocalePatterns {
    public static final String monthDayPattern(Locale locale) {
        // This is the result for English and for any language not matched below, with the month
        // before the day.
        String pattern = "MMM d";
        Intrinsics.checkParameterIsNotNull(locale, "$this$formatPatternMD");
        try {
            // Codes are compared exactly as getLanguage returns them. Region is ignored everywhere
            // except the Portuguese branch.
            String language = locale.getLanguage();
            Intrinsics.areEqual(language, "en");

            // The checks are separate ifs on distinct codes, so at most one matches. A new
            // language needs one more branch with its own code.
            if (Intrinsics.areEqual(language, "fr")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "it")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "de")) {
                pattern = "d. MMM";
            }
            if (Intrinsics.areEqual(language, "es")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "ko")) {
                // Hangul and CJK characters are copied as literal text, since only the ASCII
                // letters A-Z and a-z are pattern letters in SimpleDateFormat.
                pattern = "M월 d일";
            }
            if (Intrinsics.areEqual(language, "ja")) {
                pattern = "M月d日";
            }
            if (Intrinsics.areEqual(language, "th")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "zh")) {
                pattern = "M月d日";
            }
            if (Intrinsics.areEqual(language, "ar")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "ru")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "in")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "tr")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "pt")) {
                // Portugal gets a numeric day/month. Any other Portuguese-speaking country gets
                // the month name, with the quoted literal "de" between day and month.
                pattern = Intrinsics.areEqual("" + locale.getCountry(), "PT") ? "d/MM" : "d 'de' MMM";
            }
            if (Intrinsics.areEqual(language, "el")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "sr")) {
                pattern = "d. MMM";
            }
            if (Intrinsics.areEqual(language, "bg")) {
                // Some languages, such as this one, use a numeric month "M" or "MM" instead of the
                // abbreviated name.
                pattern = "d.MM";
            }
            if (Intrinsics.areEqual(language, "uk")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "fa")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "nl")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "pl")) {
                pattern = "d.MM";
            }
            if (Intrinsics.areEqual(language, "sk")) {
                pattern = "d. M";
            }
            if (Intrinsics.areEqual(language, "da")) {
                pattern = "d. MMM";
            }
            if (Intrinsics.areEqual(language, "hu")) {
                // Hungarian keeps the month first and puts a dot after the day.
                pattern = "MMM d.";
            }
            if (Intrinsics.areEqual(language, "ro")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "my")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "sq")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "vi")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "mk")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "hr")) {
                pattern = "d. MMM";
            }
            if (Intrinsics.areEqual(language, "hi")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "iw")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "ur")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "sv")) {
                pattern = "d MMM";
            }
            if (Intrinsics.areEqual(language, "cs")) {
                pattern = "d. M.";
            }
            if (Intrinsics.areEqual(language, "nb")) {
                pattern = "d. MMM";
            }
            if (Intrinsics.areEqual(language, "fi")) {
                pattern = "d. MMM";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pattern;
    }

    public static final String monthYearPattern(Locale locale, boolean abbreviated) {
        Intrinsics.checkParameterIsNotNull(locale, "$this$formatPatternYM");
        // The platform gives a locale-ordered pattern for the abbreviated month skeleton. " yyyy"
        // is appended after it, so languages without an override get the month and then the year.
        String bestPattern = bestPattern(locale, "MMM");
        String pattern = bestPattern + " yyyy";

        String language = locale.getLanguage();
        // abbreviated is read only here. For English, false switches to the full month name; every
        // other language ignores the flag.
        if (Intrinsics.areEqual(language, "en") && !abbreviated) {
            pattern = bestPattern(locale, "MMMM");
            pattern = pattern + " yyyy";
        }
        if (Intrinsics.areEqual(language, "ko")) {
            pattern = "yyyy년 M월";
        }
        if (Intrinsics.areEqual(language, "ja")) {
            pattern = "yyyy年M月";
        }
        if (Intrinsics.areEqual(language, "zh")) {
            pattern = "yyyy年M月";
        }
        if (Intrinsics.areEqual(language, "ru")) {
            pattern = "MM.yyyy";
        }
        // Unlike monthDayPattern, only Portugal is overridden here. Other Portuguese locales keep
        // the platform pattern plus the year.
        if (Intrinsics.areEqual(language, "pt") && Intrinsics.areEqual(locale.getCountry(), "PT")) {
            pattern = "MM/yyyy";
        }
        if (Intrinsics.areEqual(language, "bg")) {
            pattern = "MM.yyyy 'г.'";
        }
        if (Intrinsics.areEqual(language, "uk")) {
            pattern = "MM yyyy";
        }
        if (Intrinsics.areEqual(language, "pl")) {
            pattern = "MM.yyyy";
        }
        if (Intrinsics.areEqual(language, "hu")) {
            // Hungarian puts the year first and takes its month form from the platform skeleton.
            pattern = "yyyy. " + bestPattern(locale, "MMM");
        }
        if (Intrinsics.areEqual(language, "cs")) {
            pattern = "M. yyyy";
        }
        if (Intrinsics.areEqual(language, "fi")) {
            pattern = "M. yyyy";
        }
        return pattern;
    }

    private static final String bestPattern(Locale locale, String pattern) {
        // Android's DateFormat turns a skeleton such as "MMM" into a full pattern with the
        // locale's field order and punctuation.
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, pattern);
        Intrinsics.checkExpressionValueIsNotNull(bestDateTimePattern, "DateFormat.getBestDateTimePattern(this, pattern)");
        return bestDateTimePattern;
    }
}
