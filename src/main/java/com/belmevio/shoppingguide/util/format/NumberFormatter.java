package com.belmevio.shoppingguide.util.format;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Formats prices, counts and countdown digits for display.
 */
public class NumberFormatter {

    public static String formatNumber(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String formatTimeUnit(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
