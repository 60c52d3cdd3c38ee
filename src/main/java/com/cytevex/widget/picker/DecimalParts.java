package com.cytevex.widget.picker;

import unnamed.NumberUtils;
import kotlin.text.StringsKt;

/**
 * Helpers to split a double number into its whole and decimal parts.
 */
public final class DecimalParts {
    /**
     * Return the suffixes for a double number.
     * e.g. 0.1 -> .1.
     * @param value: the original double value.
     * @return the decimal suffix, including the point. e.g. .1
     */
    public static final String decimalPart(double value) {
        // The value is first formatted to one decimal place and handed to cl1.f0 with "." as
        // delimiter. Element 1 of that list is used, so the call must produce at least two
        // elements.
        return "." + (String) StringsKt.split(NumberUtils.formatDecimal(value, 1), new String[]{"."},
                false, 0).get(1);
    }

    /**
     * Return the whole part of a double value.
     * e.g. wholeNumber(3.99 -> 4)
     * @param value: the original double value.
     * @return the whole part of the double. e.g. 4
     */
    public static final String wholePart(double value) {
        // Element 0 is the part before the delimiter, after the same one-place formatting that
        // decimalPart uses.
        return (String) StringsKt.split(NumberUtils.formatDecimal(value, 1), new String[]{"."},
                false, 0).get(0);
    }

}
