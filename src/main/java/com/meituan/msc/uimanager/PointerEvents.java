package com.meituan.msc.uimanager;

/**
 * Which touches a view takes: none (NONE), only its children's (BOX_NONE), only its own (BOX_ONLY), or both
 * (AUTO).
 */
public enum PointerEvents {
    NONE,
    BOX_NONE,
    BOX_ONLY,
    AUTO
}
