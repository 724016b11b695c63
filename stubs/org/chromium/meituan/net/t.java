// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

import java.util.Collection;
import java.util.concurrent.Executor;

/** What the engine reports about one finished request. */
public abstract class t {
    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract b getMetrics();

    public abstract int getFinishedReason();

    public abstract y getResponseInfo();

    public abstract e getException();

    public abstract int getConnectionType();

    public abstract int getHttpRttMs();

    public abstract int getTransportRttMs();

    public abstract int getDownstreamThroughputKbps();

    public abstract int getNetStatus();

    /** Receives finished requests on its executor. */
    public abstract static class a {
        private final Executor executor;

        public a(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            this.executor = executor;
        }

        public Executor getExecutor() {
            return executor;
        }

        public abstract void onRequestFinished(t requestInfo);
    }

    /** A finished request's timings. */
    public abstract static class b {
    }
}
