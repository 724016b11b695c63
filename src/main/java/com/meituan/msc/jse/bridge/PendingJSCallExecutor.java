package com.meituan.msc.jse.bridge;

/**
 * Runs a call into JS that {@link PendingJSCallManager} let through.
 */
public interface PendingJSCallExecutor {
    void execute(PendingJSCall call);
}
