package com.sankuai.merchant.coremodule.tools.util;

import java.text.DecimalFormat;

/**
 * The name some core screens use for the text helpers of {@link unnamed.StringUtils}, with the form
 * a rate is shown in.
 */
public final class StringUtil extends unnamed.StringUtils {
    private StringUtil() {
    }

    /** A rate already in percent, with at most one decimal: 37.5 gives "37.5", 40.0 gives "40". */
    public static String formatRate(double percent) {
        return new DecimalFormat("0.#").format(percent);
    }
}
