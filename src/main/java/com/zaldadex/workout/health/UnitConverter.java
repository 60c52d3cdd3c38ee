/*
 * Static unit conversions and unit codes for weight and height. Weight codes are 1 for kg and 0
 * for lbs, and height codes are 0 for cm and 3 for ft·in, matching HealthPrefs.updateUnitPair. The
 * to* and convert* methods take a stored value and return it in a code's display unit. toKilograms
 * and toInches return 0.0 for a code they don't know.
 */
package com.zaldadex.workout.health;

import java.math.BigDecimal;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class UnitConverter {


    public static final double lbsToKg(double lbs) {
        // Uses 0.45359237 kg per lb, so 10 lbs gives 4.5359237 kg. kgToLbs uses the reciprocal, so
        // a round trip returns the input up to rounding.
        return lbs * 0.45359237d;
    }

    public static final double lbsToKgFloat(float lbs) {
        return lbsToKg((double) lbs);
    }


    public static final double kgToLbs(double kg) {
        return kg * 2.2046226218487757d;
    }


    public static final double toKilograms(double weight, int unit) {
        // Unit 1 converts, unit 0 returns the value unchanged, and any other code gives 0.0; for
        // example (150, 1) gives about 68.04.
        return unit == 1 ? lbsToKg(weight) : (unit == 0 ? weight : 0.0);
    }

    public static final double toKilogramsFloat(float weight, int unit) {
        return toKilograms((double) weight, unit);
    }


    public static final double cmToInches(double cm) {
        return cm / 2.54;
    }


    public static final double cmToMeters(double cm) {
        return cm / (double) 100;
    }


    public static final double inchesToCm(double inches) {
        return inches * 2.54;
    }


    public static final int inchesToFeet(double inches) {
        return (int) (inches / (double) 12);
    }


    /**
     * Works on the exact binary value of the double remainder; 71.97 leaves about 11.97, which
     * rounds to 12.0.
     */
    public static final double getInchesRemainder(double inches) {
        // Rounded half-even to one decimal place
        return new BigDecimal(inches % (double) 12).setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }


    public static final double toInches(double cm, int unit) {
        // Unit 3 converts to inches, unit 0 returns cm unchanged, and any other code gives 0.0.
        return unit == 3 ? cmToInches(cm) : (unit == 0 ? cm : 0.0);
    }


    /**
     * Example: 5 ft 11 in gives 71.0, which feetInchesToCm turns into 180.34.
     */
    public static final double feetInchesToInches(int feet, int inches) {
        return feet * 12 + inches;
    }


    public static final double feetInchesToCm(int feet, int inches) {
        return inchesToCm(feetInchesToInches(feet, inches));
    }


    public static final Pair<Integer, Double> toFeetAndInches(double inches) {
        int feet = inchesToFeet(inches);
        double remainder = getInchesRemainder(inches);
        // Rounding the remainder can reach 12.0; for 71.97 inches, 5 feet and 12.0 become 6 feet
        // and 0.0.
        if (remainder >= (double) 12) {
            ++feet;
            remainder -= (double) 12;
        }
        return new Pair<>(feet, remainder);
    }

    public static final boolean isLbsUnit(int unit) {
        return unit == 0;
    }

    public static final boolean isKgUnit(int unit) {
        return unit == 1;
    }

    public static final boolean isCmUnit(int unit) {
        return unit == 0;
    }

    public static final boolean isFtInUnit(int unit) {
        return unit == 3;
    }


    /**
     * Only the exact string "kg" maps to 1; anything else, including "KG", maps to 0.
     */
    public static final int parseWeightUnit(String $this$toWeightUnit) {
        Intrinsics.checkNotNullParameter($this$toWeightUnit, "$this$toWeightUnit");

        return Intrinsics.areEqual($this$toWeightUnit, "kg") ? 1 : 0;
    }


    public static final String weightUnitName(int unit) {
        return unit == 1 ? "kg" : "lbs";
    }


    /**
     * Only the exact string "cm" gives 0; anything else gives 3.
     */
    public static final int parseHeightUnit(String $this$toHeightUnit) {
        Intrinsics.checkNotNullParameter($this$toHeightUnit, "$this$toHeightUnit");

        return Intrinsics.areEqual($this$toHeightUnit, "cm") ? 0 : 3;
    }


    public static final String heightUnitName(int unit) {
        // Any code other than 0 is labelled ft · in.
        return unit == 0 ? "cm" : "ft \u00b7 in";
    }

    /** A stored height (cm) in the display unit: inches for unit 3, cm otherwise. */
    public static final double convertHeight(double cm, int unit) {
        return unit == 3 ? cmToInches(cm) : cm;
    }

    /** The value rounded half up to the given number of decimals, without trailing zeros. */
    public static final String formatDecimal(int digits, double value) {
        // Example: (1, 72.46) gives "72.5" and (1, 70.0) gives "70". toPlainString stops the
        // stripped value from being printed in exponent form.
        return java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The weight unit's label ("kg" or "lbs"), as the weight screen names it. */
    public static final String getWeightUnitText(int unit) {
        return weightUnitName(unit);
    }

    /** A weight in lbs, shown in the given weight unit (kg for 1, lbs for 0). */
    public static final double convertWeight(double lbs, int unit) {
        // Same as toKilograms: 0 returns the lbs value unchanged, 1 converts it, and other codes
        // give 0.0.
        return toKilograms(lbs, unit);
    }

    public static final double poundToKg(double lbs) {
        return lbsToKg(lbs);
    }

    public static final double cmToMeter(double cm) {
        return cmToMeters(cm);
    }
}
