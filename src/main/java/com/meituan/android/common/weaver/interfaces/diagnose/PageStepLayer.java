package com.meituan.android.common.weaver.interfaces.diagnose;

/** Which layer of a page load a step belongs to. */
public enum PageStepLayer {
    FFP,
    CONTAINER,
    BIZ
}
