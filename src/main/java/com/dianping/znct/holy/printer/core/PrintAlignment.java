package com.dianping.znct.holy.printer.core;

/**
 * Alignment of a printed line. The ordinal is the ESC/POS "ESC a n" value (0 left, 1 centre,
 * 2 right), so the order must stay.
 */
public enum PrintAlignment {
    LEFT(0),
    MIDDLE(1),
    RIGHT(2);

    /** The "ESC a n" value. */
    public final int mType;

    PrintAlignment(int type) {
        this.mType = type;
    }
}
