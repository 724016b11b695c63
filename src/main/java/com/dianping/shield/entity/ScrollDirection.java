package com.dianping.shield.entity;

/**
 * Which way a list is moving relative to an item: still, up or down, towards or away from the
 * item, or the list is no longer active.
 */
public enum ScrollDirection {
    STATIC,
    UP,
    DOWN,
    GO_AHEAD,
    GO_BACK,
    OUT_STATIC,
    RESIGN_ACTIVE
}
