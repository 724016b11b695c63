package com.sankuai.merchant.coremodule.tools.util;

import java.text.DecimalFormat;

/**
 * Numbers as the comment and dish screens show them (scores, percentages, counts in 万), and the
 * text checks those screens make alongside.
 */
public final class DecimalFormatUtil extends unnamed.StringUtils {
    private DecimalFormatUtil() {
    }

    /** A score or price with at most two decimals. */
    public static String format(double value) {
        return formatDecimal(value);
    }

    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    /** A count; above 10000 it is given in 万 with one decimal (12345 gives "1.2"), the unit left to the caller. */
    public static String formatCount(long count) {
        if (count > 10000) {
            return new DecimalFormat("0.#").format(count / 10000.0d);
        }
        return String.valueOf(count);
    }

    public static String orDefault(String text, String defaultText) {
        return defaultIfEmpty(text, defaultText);
    }
}
