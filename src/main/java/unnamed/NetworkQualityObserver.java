/*
 * Turns network-quality estimates delivered by the base observer class into calls on an
 * MTRequestMetricsReportAdaptor.b listener. The executor goes to the superclass. A change of
 * effective connection type becomes nqeStatusUpdate, and each set of computed estimates becomes
 * nqeInfoUpdate with the HTTP round-trip time and both throughput values. Single round-trip
 * samples are dropped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

import org.chromium.meituan.net.meituan.MTRequestMetricsReportAdaptor;

public class NetworkQualityObserver extends org.chromium.meituan.net.n {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3133193245541714985L);
    }
    public MTRequestMetricsReportAdaptor.b nqeListener;

    public NetworkQualityObserver(Executor executor, MTRequestMetricsReportAdaptor.b nqeListener) {
        super(executor);
        Object[] objArr = {executor, nqeListener};
        ChangeQuickRedirect changeQuickRedirect = NetworkQualityObserver.changeQuickRedirect;
        // With a redirect in place the dispatched call replaces the rest of the constructor and
        // nqeListener is left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3460557)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3460557);
            return;
        }
        this.nqeListener = nqeListener;
    }

    @Override
    public void onEffectiveConnectionTypeChanged(int effectiveConnectionType, int policy) {
        Object[] objArr = {Integer.valueOf(effectiveConnectionType), Integer.valueOf(policy)};
        ChangeQuickRedirect changeQuickRedirect = NetworkQualityObserver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11943011)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11943011);
            return;
        }
        // Only the effective connection type is passed on; policy is dropped.
        nqeListener.nqeStatusUpdate(effectiveConnectionType);
    }

    /**
     * Left empty: single RTT samples are not forwarded, only the computed estimates below.
     */
    @Override
    public void onRttObservation(final int rttMs, final long when_ms, final int source) {

    }
    @Override
    public void onRTTOrThroughputEstimatesComputed(final int this_estimated_http_rtt_ms, final int downstream_throughput_kbps, final int upstream_throughput_kbps, final int this_estimated_transport_rtt_ms) {
        Object[] objArr = {Integer.valueOf(this_estimated_http_rtt_ms), Integer.valueOf(downstream_throughput_kbps), Integer.valueOf(upstream_throughput_kbps), Integer.valueOf(this_estimated_transport_rtt_ms)};
        ChangeQuickRedirect changeQuickRedirect = NetworkQualityObserver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11541631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11541631);
            return;
        }
        // The transport RTT estimate is not passed on; the listener gets the HTTP RTT in ms and
        // downstream and upstream throughput in kbps.
        nqeListener.nqeInfoUpdate(this_estimated_http_rtt_ms, downstream_throughput_kbps, upstream_throughput_kbps);
    }
}
