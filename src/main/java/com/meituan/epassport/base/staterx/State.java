package com.meituan.epassport.base.staterx;

/**
 * Whether a part of a form lets the flow go on.
 */
public enum State {
    ENABLED,
    DISABLED
}
