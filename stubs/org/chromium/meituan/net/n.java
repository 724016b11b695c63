// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

import java.util.concurrent.Executor;

/** Receives the engine's network-quality estimates on its executor. */
public abstract class n {
    private final Executor executor;

    public n(Executor executor) {
        if (executor == null) {
            throw new IllegalStateException("Executor must not be null");
        }
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public abstract void onEffectiveConnectionTypeChanged(int effectiveConnectionType, int policy);

    public abstract void onRttObservation(int rttMs, long whenMs, int source);

    public abstract void onRTTOrThroughputEstimatesComputed(int httpRttMs, int downstreamThroughputKbps,
            int upstreamThroughputKbps, int transportRttMs);
}
