package com.dianping.shield.node.cellnode;

/**
 * A change in how much of a cell shows: its first pixel or the whole of it coming into or going
 * out of view.
 */
public enum AppearanceEvent {
    PX_APPEAR,
    PX_DISAPPEAR,
    PARTLY_APPEAR,
    PARTLY_DISAPPEAR,
    FULLY_APPEAR,
    FULLY_DISAPPEAR,
    COMPLETE_APPEAR,
    COMPLETE_DISAPPEAR
}
