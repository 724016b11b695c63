package com.meituan.msc.uimanager;

/**
 * What a shadow node is on the native side: a view that holds native children (PARENT), a view without
 * (LEAF), or no view at all (NONE, a node that only takes part in layout).
 */
public enum NativeKind {
    PARENT,
    LEAF,
    NONE
}
