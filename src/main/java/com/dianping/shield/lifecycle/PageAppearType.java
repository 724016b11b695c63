package com.dianping.shield.lifecycle;

/**
 * Why a page became visible: it appeared for the first time, the user came back to it, or the app
 * became active again.
 */
public enum PageAppearType {
    APPEAR,
    PAGE_BACK,
    BECOME_ACTIVE
}
