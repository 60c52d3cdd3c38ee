package com.cytevex.widget.picker;

import com.zaldadex.workout.health.UnitConverter;

import unnamed.NumberUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers to generate wheel values for the picker columns.
 */
public final class PickerOptions {
    /**
     * Generate an array of suffixes, ranging from 0 ~ 9. e.g. {".0", ".1", ...}
     * @return an array of suffixes.
     */
    public static final String[] getDecimalSuffixes() {
        String[] suffixes = new String[10];
        for (int i = 0; i <= 9; i++) {
            // The char '.' joined to a String gives string concatenation, not char arithmetic: i =
            // 3 gives ".3".
            suffixes[i] = '.' + String.valueOf(i);
        }
        return suffixes;
    }

    /**
     * A helper to generate wheel representations between min and max.
     *
     * @param min: the original minimum value, passed in cm.
     * @param max: the original maximum value, passed in cm.
     * @param isMetric: whether to generate metric or imperial wheel values.
     * @return an array of string numbers.
     */
    public static final String[] getIntegerRange(double min, double max, boolean isMetric) {
        int startNum;
        int endNum;
        if (isMetric) {
            // Metric bounds: min is truncated and max rounded to zero places, so a min of 100.7
            // starts the list at 100.
            startNum = (int) min;
            endNum = (int) NumberUtils.round(max, 0);
        } else {
            // Imperial bounds go cm → inches → toFeetAndInches, and the int of c() from that
            // result is taken as each bound.
            Object minFeet = UnitConverter.toFeetAndInches(UnitConverter.cmToInches(min)).getFirst();
            Intrinsics.checkNotNull(minFeet);
            int minValue = ((Number) minFeet).intValue();
            Object maxFeet = UnitConverter.toFeetAndInches(UnitConverter.cmToInches(max)).getFirst();
            Intrinsics.checkNotNull(maxFeet);

            // Generate the starting number and ending number.
            endNum = ((Number) maxFeet).intValue();
            // The imperial list never starts below 1, even when min converts to 0.
            startNum = Math.max(1, minValue);
        }

        // Generate the range representation.
        String[] stringNumList = new String[(endNum - startNum) + 1];
        if (startNum <= endNum) {
            int i = startNum;
            // Checking before incrementing keeps i from passing endNum.
            while (true) {
                stringNumList[i - startNum] = String.valueOf(i);
                if (i == endNum) {
                    break;
                }
                i++;
            }
        }
        return stringNumList;
    }

    /**
     * Generate an array of string numbers from 0 to 11.
     * @return a String array ranging from 0 ~ 11.
     */
    public static final String[] getMonthIndices() {
        // Values are "0".."11", not "1".."12".
        String[] indices = new String[12];
        for (int i = 0; i <= 11; i++) {
            indices[i] = String.valueOf(i);
        }
        return indices;
    }

    /**
     * Return the two height units: cm and ft · in.
     * @return String array of two height units.
     */
    public static final String[] getHeightUnits() {
        // Index 0 is the metric unit and index 1 the imperial one, the same order as
        // getWeightUnits.
        return new String[]{"cm", "ft \u00b7 in"};
    }

    /**
     * A helper to generate wheel representations between min and max.
     *
     * @param min: the original minimum value.
     * @param max: the original maximum value.
     * @param isMetric: whether to generate metric or imperial wheel values.
     * @return an array of string numbers.
     */
    public static final String[] getRangeValues(double min, double max, boolean isMetric) {
        int startNum;
        double d;
        if (isMetric) {
            startNum = (int) min;
            d = max;
        } else {
            // Convert the original min and max to imperial values first.
            startNum = (int) UnitConverter.kgToLbs(min);
            d = UnitConverter.kgToLbs(max);
        }
        // min is truncated while max is rounded to zero places, so a metric min of 30.9 starts at
        // 30.
        int endNum = (int) NumberUtils.round(d, 0);

        // Generate the range representation.
        String[] stringNumList = new String[(endNum - startNum) + 1];
        if (startNum <= endNum) {
            int i = startNum;
            while (true) {
                stringNumList[i - startNum] = String.valueOf(i);
                if (i == endNum) {
                    break;
                }
                i++;
            }
        }
        return stringNumList;
    }

    /**
     * @see #getRangeValues(double, double, boolean)
     */
    public static String[] getRangeValuesWithDefaults$default(double d, double d2,
            boolean z, int i, Object obj) {
        // Bit value 4 of i forces isMetric to true; obj is never read.
        if ((i & 4) != 0) {
            z = true;
        }
        return getRangeValues(d, d2, z);
    }

    public static final String[] getWeightUnits() {
        // kg at index 0 and lbs at index 1, the same order as getHeightUnits.
        return new String[]{"kg", "lbs"};
    }
}
