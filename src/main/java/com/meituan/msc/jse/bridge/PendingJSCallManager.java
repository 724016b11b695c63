package com.meituan.msc.jse.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds calls into JS until {@link #acceptCalls()}; from then on each call goes straight to the executor, the held
 * ones first, in order.
 */
public class PendingJSCallManager {
    private final PendingJSCallExecutor executor;
    private final List<PendingJSCall> pendingCalls = new ArrayList<>();
    private boolean accepting;

    public PendingJSCallManager(PendingJSCallExecutor executor) {
        this.executor = executor;
    }

    public synchronized void cacheOrAcceptCall(PendingJSCall call) {
        if (accepting) {
            executor.execute(call);
        } else {
            pendingCalls.add(call);
        }
    }

    public synchronized void acceptCalls() {
        if (accepting) {
            return;
        }
        accepting = true;
        for (PendingJSCall call : pendingCalls) {
            executor.execute(call);
        }
        pendingCalls.clear();
    }
}
