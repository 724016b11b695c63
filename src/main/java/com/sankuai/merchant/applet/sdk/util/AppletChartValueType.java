package com.sankuai.merchant.applet.sdk.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * How a chart value of a given type ("money", "percent", "number", as the applet's chart data
 * names it) is written: money and numbers with thousands separators ("1234567" gives "1,234,567");
 * a percentage keeps its digits, the chart's unit adding the sign. A value that is not a number is
 * returned as it is.
 */
public enum AppletChartValueType {
    MONEY("money"),
    PERCENT("percent"),
    NUMBER("number");

    private final String type;

    AppletChartValueType(String type) {
        this.type = type;
    }

    /** The type named by the chart data, or null when the name is empty or unknown. */
    public static AppletChartValueType getValueType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        for (AppletChartValueType valueType : values()) {
            if (valueType.type.equalsIgnoreCase(type)) {
                return valueType;
            }
        }
        return null;
    }

    public String getValueString(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        if (this == PERCENT) {
            return value;
        }
        try {
            BigDecimal number = new BigDecimal(value.trim());
            DecimalFormat format = new DecimalFormat("#,##0.##");
            return format.format(number);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
