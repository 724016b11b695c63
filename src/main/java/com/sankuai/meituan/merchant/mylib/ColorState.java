/*
 * Two-value enumeration of colors, yellow and green, with no further members.
 */
package com.sankuai.meituan.merchant.mylib;

public enum ColorState {
    YELLOW, GREEN;
}
