package com.meituan.msc.mmpviews.csstypes;

/**
 * The CSS overflow of a view.
 */
public enum Overflow {
    visible,
    hidden,
    scroll,
    auto;

    /**
     * The value of a CSS overflow text; anything unknown (or none) is visible, the CSS initial value.
     */
    public static Overflow fromCssValue(String value) {
        if (value != null) {
            for (Overflow overflow : values()) {
                if (overflow.name().equals(value.trim())) {
                    return overflow;
                }
            }
        }
        return visible;
    }
}
