package com.dianping.printer;

/**
 * The size of printed text: NORMAL, or LARGE (double width and height, so half the characters fit
 * on a line).
 */
public enum PrintTextSize {
    NORMAL,
    LARGE
}
