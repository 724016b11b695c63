/*
 * Forwards every listener callback, and getExecutor, to a wrapped n instance with all arguments
 * unchanged. Equality and hash code delegate too, so two wrappers around equal listeners are equal
 * and hash alike, which lets a hash-based collection match them.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class NetworkQualityListenerWrapper extends org.chromium.meituan.net.n {

    public final org.chromium.meituan.net.n wrapped;

    public NetworkQualityListenerWrapper(org.chromium.meituan.net.n listener) {
        // The base class receives the listener's executor once, here, while getExecutor below asks
        // the listener again on every call.
        super(listener.getExecutor());
        this.wrapped = listener;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof NetworkQualityListenerWrapper)) {
            return false;
        }
        return this.wrapped.equals(((NetworkQualityListenerWrapper) object).wrapped);
    }

    @Override
    public final Executor getExecutor() {
        return this.wrapped.getExecutor();
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final void onEffectiveConnectionTypeChanged(int connectionType, int source) {
        this.wrapped.onEffectiveConnectionTypeChanged(connectionType, source);
    }

    @Override
    public final void onRTTOrThroughputEstimatesComputed(int httpRtt, int transportRtt, int throughput, int source) {
        this.wrapped.onRTTOrThroughputEstimatesComputed(httpRtt, transportRtt, throughput, source);
    }

    @Override
    public final void onRttObservation(int rtt, long timestamp, int source) {
        this.wrapped.onRttObservation(rtt, timestamp, source);
    }
}
