package com.dianping.shield.node.cellnode;

/**
 * How much of a cell is on screen: none, about to be (prefetched), part or all of it.
 */
public enum AttachStatus {
    DETACHED,
    PREFETCH,
    PARTLY_ATTACHED,
    FULLY_ATTACHED
}
