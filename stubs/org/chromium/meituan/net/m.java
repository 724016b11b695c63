// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

import java.util.concurrent.Executor;

/** Receives the engine's log lines on its executor. */
public abstract class m {
    private final Executor executor;

    public m(Executor executor) {
        if (executor == null) {
            throw new IllegalStateException("Executor must not be null");
        }
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public abstract void onLog(String message, int level);
}
