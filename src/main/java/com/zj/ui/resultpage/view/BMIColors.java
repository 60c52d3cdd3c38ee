package com.zj.ui.resultpage.view;

import android.graphics.Color;

/**
 * Colours of the six BMI level segments drawn by {@link BMIViewNewStyle}, from severely
 * underweight to severely obese.
 */
public class BMIColors {

    private static final String[] SEGMENT_COLORS = {
            "#4A90E2", "#4DD0C8", "#2EB872", "#F7D046", "#F5A623", "#D0021B"
    };

    public static int[] getColors() {
        int[] colors = new int[SEGMENT_COLORS.length];
        for (int i = 0; i < SEGMENT_COLORS.length; i++) {
            colors[i] = Color.parseColor(SEGMENT_COLORS[i]);
        }
        return colors;
    }
}
