package com.sankuai.merchant.platform.utils;

import unnamed.StringUtils;

/**
 * Money amounts as the bills screens show them: two decimals, grouped by thousands when asked
 * ("1,234.50"); an amount given as text that is no number is shown as it is.
 */
public final class MoneyUtils {
    private MoneyUtils() {
    }

    public static String formatMoney(double money) {
        return StringUtils.formatMoney(money);
    }

    public static String formatMoney(double money, boolean grouping) {
        return StringUtils.formatMoney(money, grouping);
    }

    public static String formatMoney(String money) {
        return StringUtils.formatMoney(money);
    }

    public static String format(double money) {
        return formatMoney(money);
    }

    public static String format(double money, boolean grouping) {
        return formatMoney(money, grouping);
    }
}
