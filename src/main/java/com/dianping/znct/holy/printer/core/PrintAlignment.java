package com.dianping.znct.holy.printer.core;

/**
 * Alignment of a printed line. The ordinal is the ESC/POS "ESC a n" value (0 left, 1 centre,
 * 2 right), so the order must stay.
 */
public enum PrintAlignment {
    LEFT,
    MIDDLE,
    RIGHT
}
