// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net.meituan;

import org.chromium.meituan.net.impl.c;

import unnamed.RequestMetrics;

/** Where the engine hands request metrics (a) and network-quality updates (b). */
public final class MTRequestMetricsReportAdaptor {
    /** Receives each request's metrics; null until set. */
    public static volatile a a;
    /** Receives network-quality updates; null until set. */
    public static volatile b b;

    private MTRequestMetricsReportAdaptor() {
    }

    public interface a {
        void a(RequestMetrics metrics, c request);
    }

    public interface b {
        void nqeInfoUpdate(int httpRttMs, int throughputKbps, int transportRttMs);

        void nqeStatusUpdate(int networkStatus);
    }
}
