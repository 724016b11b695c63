package com.dianping.shield.entity;

/**
 * How much of a cell must show to count as exposed: any pixel of it, or all of it.
 */
public enum ExposeScope {
    PX,
    COMPLETE
}
