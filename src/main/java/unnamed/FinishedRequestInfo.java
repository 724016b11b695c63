/*
 * Holds the outcome of one finished request as a set of final fields and returns each through a
 * getter that overrides a method of org.chromium.meituan.net.t. The constructor stores all eleven
 * arguments without checks or conversion. The getters return the stored values as they are, except
 * getAnnotations, which swaps a null collection for an empty list. The response info and exception
 * fields may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;

public final class FinishedRequestInfo extends org.chromium.meituan.net.t {
    public final String url;
    public final Collection<Object> annotations;
    public final org.chromium.meituan.net.t.b metrics;
    public final int finishedReason;
    @Nullable
    public final org.chromium.meituan.net.y responseInfo;
    @Nullable
    public final org.chromium.meituan.net.e exception;
    public final int connectionType;
    public final int httpRttMs;
    public final int transportRttMs;
    public final int downstreamThroughputKbps;
    public final int netStatus;

    /**
     * The constructor performs no validation, and the annotations collection is kept by reference,
     * so later changes the caller makes to it show through getAnnotations. The rttMs parameter is
     * stored in httpRttMs.
     */
    public FinishedRequestInfo(String url, Collection<Object> annotations, org.chromium.meituan.net.t.b metrics, int finishedReason, @Nullable org.chromium.meituan.net.y responseInfo, @Nullable org.chromium.meituan.net.e exception,
            int connectionType, int rttMs, int transportRttMs, int downstreamThroughputKbps,
            int netStatus) {
        this.url = url;
        this.annotations = annotations;
        this.metrics = metrics;
        this.finishedReason = finishedReason;
        this.responseInfo = responseInfo;
        this.exception = exception;
        this.connectionType = connectionType;
        this.httpRttMs = rttMs;
        this.transportRttMs = transportRttMs;
        this.downstreamThroughputKbps = downstreamThroughputKbps;
        this.netStatus = netStatus;
    }

    @Override
    public final Collection<Object> getAnnotations() {
        // A null field is reported as the immutable Collections.emptyList(), so callers can
        // iterate without a null check; the stored field itself stays null.
        return annotations == null ? Collections.emptyList() : annotations;
    }

    @Override
    public final int getConnectionType() {
        return this.connectionType;
    }

    @Override
    public final int getDownstreamThroughputKbps() {
        return this.downstreamThroughputKbps;
    }

    /**
     * Null whenever the constructor was given no exception.
     */
    @Override
    @Nullable
    public final org.chromium.meituan.net.e getException() {
        return this.exception;
    }

    @Override
    public final int getFinishedReason() {
        return this.finishedReason;
    }

    @Override
    public final int getHttpRttMs() {
        return this.httpRttMs;
    }

    @Override
    public final org.chromium.meituan.net.t.b getMetrics() {
        return this.metrics;
    }

    @Override
    public final int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Null whenever the constructor was given no response info.
     */
    @Override
    @Nullable
    public final org.chromium.meituan.net.y getResponseInfo() {
        return this.responseInfo;
    }

    @Override
    public final int getTransportRttMs() {
        return this.transportRttMs;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }
}
