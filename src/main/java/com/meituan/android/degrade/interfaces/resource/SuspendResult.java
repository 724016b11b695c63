package com.meituan.android.degrade.interfaces.resource;

/**
 * Whether a resource's load is suspended by a degrade, with the degrade's message (null when not
 * suspended).
 */
public class SuspendResult {
    public final boolean suspend;
    public final String message;

    public SuspendResult(boolean suspend, String message) {
        this.suspend = suspend;
        this.message = message;
    }
}
