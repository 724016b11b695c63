package com.dianping.shield.lifecycle;

/**
 * Why a page stopped being visible: the user went on to another page, went back, or the app
 * stopped being active.
 */
public enum PageDisappearType {
    GO_AHEAD,
    GO_BACK,
    RESIGN_ACTIVE
}
