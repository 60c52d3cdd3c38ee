/*
 * Turns a difficulty number into a localized label from the app's string resources; any int maps
 * to one of three labels.
 */
package com.cylalor.explore.util;

import android.content.Context;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Names of the workout difficulties: 0 beginner, 1 intermediate, 2 (and above) advanced.
 */
public final class DifficultyUtils {

    private DifficultyUtils() {
    }

    public static String getDifficultyText(Context context, int difficulty) {
        int res;
        // For example, -1 gives beginner and 5 gives advanced.
        if (difficulty <= 0) {
            res = R.string.difficulty_beginner;
        } else if (difficulty == 1) {
            res = R.string.difficulty_intermediate;
        } else {
            res = R.string.difficulty_advanced;
        }
        return context.getString(res);
    }
}
