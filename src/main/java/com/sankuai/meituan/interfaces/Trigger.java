package com.sankuai.meituan.interfaces;

/**
 * What starts a preload in the preload framework.
 */
public enum Trigger {
    /** A page is about to open. */
    PAGE_LAUNCH,
    /** A business asked for it. */
    BUSINESS,
    /** The app went idle. */
    IDLE
}
