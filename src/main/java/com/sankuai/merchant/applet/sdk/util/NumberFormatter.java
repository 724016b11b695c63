package com.sankuai.merchant.applet.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Axis label text for chart values: with decimals the value keeps at most two places (trailing zeros
 * dropped, 12.50 gives "12.5"), without it is rounded to a whole number (12.5 gives "13").
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(double value, boolean useDecimal) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(useDecimal ? 2 : 0, RoundingMode.HALF_UP);
        decimal = decimal.stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
