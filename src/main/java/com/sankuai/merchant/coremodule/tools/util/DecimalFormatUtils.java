package com.sankuai.merchant.coremodule.tools.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Score text as the comment screens show it: one decimal, with a point as the separator whatever
 * the locale that formatted it.
 */
public final class DecimalFormatUtils {
    private DecimalFormatUtils() {
    }

    /** "4.66" and "4,7" give "4.7"; text that is no number comes back as it is. */
    public static String formatOneDecimal(String number) {
        if (number == null || number.trim().length() == 0) {
            return number;
        }
        try {
            double value = Double.parseDouble(number.trim().replace(',', '.'));
            return new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
