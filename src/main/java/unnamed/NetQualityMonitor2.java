/*
 * Collects round-trip samples into five DecayingPercentileTracker windows and from time to time
 * folds them into a NetQualityInfo that is graded and handed to the listener. recordRequest,
 * recordTcpRtt and recordRtt each filter their value, add it to a window, bump a counter and call
 * evaluateIfNeeded; shouldEvaluate decides from window size, elapsed time, a prior reset or the
 * request count whether evaluateQuality runs. evaluateQuality grades one status from the request
 * average and a second from the request percentile, restarts the counters and may trigger a
 * long-link report. reset empties every window and records lastResetTime, which forces an
 * evaluation once enough requests arrive again.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

public class NetQualityMonitor2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile NetQualityMonitor2 instance;
    /**
     * Time of the last evaluation, compared with the current time and with lastResetTime in
     * shouldEvaluate.
     */
    public long lastEvalTime;
    public long lastResetTime;
    public ResultCallback11 listener;
    /**
     * Requests recorded since the last evaluation or reset; compared with the request threshold in
     * shouldEvaluate.
     */
    public int requestCount;
    /**
     * Holds every accepted request sample; both status grades are computed from it and its size
     * gates evaluation.
     */
    public DecayingPercentileTracker requestWindow;
    public int rttSampleCount;
    public DecayingPercentileTracker samplesWindow;
    public DecayingPercentileTracker tcpWindow;
    public int tcpSampleCount;
    /**
     * wifiWindow and mobileWindow receive the same request samples as requestWindow, split by the
     * sample's network type: type 1 goes to wifiWindow and type 4 to mobileWindow.
     */
    public DecayingPercentileTracker wifiWindow;
    public DecayingPercentileTracker mobileWindow;

    static {
        com.meituan.android.paladin.a.c(388560471377483645L);
    }

    public NetQualityMonitor2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 679039)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 679039);
            return;
        }
        this.tcpWindow = new DecayingPercentileTracker();
        this.requestWindow = new DecayingPercentileTracker();
        this.wifiWindow = new DecayingPercentileTracker();
        this.mobileWindow = new DecayingPercentileTracker();
        this.samplesWindow = new DecayingPercentileTracker();
    }

    private void evaluateQuality() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1074592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1074592);
            return;
        }
        // The timestamp and network id of this new info anchor every decayed average below, and
        // the timestamp becomes lastEvalTime afterwards.
        NetQualityInfo netQualityInfo = new NetQualityInfo(2);
        long timestamp = netQualityInfo.getTimestamp();
        int networkId = netQualityInfo.getNetworkId();
        NetMonitorStatus netMonitorStatus = NetMonitorStatus.UNKNOWN;
        // Both statuses start as UNKNOWN; without a network the first becomes OFFLINE while the
        // second stays UNKNOWN.
        NetMonitorStatus netMonitorStatus2 = netMonitorStatus;
        if (ClockUtil.isNetworkAvailable()) {
            netQualityInfo.requestAverage = this.requestWindow.getDecayedAverage(timestamp, networkId);
            // requestPercentile is set only when V2 is enabled, otherwise it keeps the initial
            // value from NetQualityInfo and classifyHttpRtt grades that value.
            if (MonitorConfig.getInstance().isV2Enabled()) {
                if (MonitorConfig.getInstance().getRttPercentile() > 0) {
                    // A positive configured percentile selects that percentile of the request
                    // window; zero or less falls back to the decayed average.
                    netQualityInfo.requestPercentile = this.requestWindow.getPercentileValue(MonitorConfig.getInstance().getRttPercentile(), networkId);
                } else {
                    netQualityInfo.requestPercentile = netQualityInfo.requestAverage;
                }
            }
            // The wifi and mobile averages are filled only once their window holds at least four
            // samples; otherwise they keep their initial values.
            if (this.wifiWindow.getSize() >= 4) {
                netQualityInfo.wifiAverage = this.wifiWindow.getDecayedAverage(timestamp, networkId);
            }
            if (this.mobileWindow.getSize() >= 4) {
                netQualityInfo.mobileAverage = this.mobileWindow.getDecayedAverage(timestamp, networkId);
            }
            netQualityInfo.tcpAverage = this.tcpWindow.getDecayedAverage(timestamp, networkId);
            netQualityInfo.sampleAverage = this.samplesWindow.getDecayedAverage(timestamp, networkId);
            netMonitorStatus = classifyTcpRtt(netQualityInfo);
            netMonitorStatus2 = classifyHttpRtt(netQualityInfo);
        } else {
            netMonitorStatus = NetMonitorStatus.OFFLINE;
        }
        new StringBuilder("触发长连质量评估, networkId = ").append(netQualityInfo.getNetworkId()).append(", TcpRTT = ").append(netQualityInfo.getTcpRtt()).append(", TcpRTT2 = ").append(netQualityInfo.requestPercentile).append(", HttpRTT = ").append(netQualityInfo.getHttpRtt()).append(", ThroughPut = ").append(netQualityInfo.getThroughput()).append(", status = ").append(netMonitorStatus).append(", statusV2 = ").append(netMonitorStatus2);
        netQualityInfo.status = netMonitorStatus;
        netQualityInfo.statusV2 = netMonitorStatus2;
        // setListener must have been called before any sample can trigger an evaluation, since the
        // listener is invoked here without a check.
        this.listener.onResult(netQualityInfo);
        this.lastEvalTime = timestamp;
        // Counters restart so that the request-count trigger counts only requests after this
        // evaluation.
        this.requestCount = 0;
        this.tcpSampleCount = 0;
        this.rttSampleCount = 0;
        // Reporting needs the flag, a context from NVLinker and a long-link monitor; if any of
        // these is missing, the report is skipped without notice.
        if (MonitorConfig.getInstance().reportEnabled) {
            Context context = NVLinker.getContext();
            if (context != null) {
                NetQualityReporter longLinkMonitor = NetQualityMonitor.getInstance(context).getLongLinkMonitor();
                if (longLinkMonitor != null) {
                    longLinkMonitor.report(MonitorConfig.getInstance().reportValue);
                }
            }
        }
    }

    private NetMonitorStatus classifyTcpRtt(@NonNull NetQualityInfo netQualityInfo) {
        NetMonitorStatus netMonitorStatus = NetMonitorStatus.UNKNOWN;
        Object[] objArr = {netQualityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12505118)) {
            return (NetMonitorStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12505118);
        }
        // Averages below 1 count as no data and stay UNKNOWN. Otherwise the thresholds are tried
        // in order with strict comparisons: with a good threshold of 100 and a moderate one of
        // 300, an average of 250 is MODERATE and exactly 300 is BAD.
        if (netQualityInfo.requestAverage < 1.0d) {
            return netMonitorStatus;
        }
        NetMonitorStatus netMonitorStatus2 = NetMonitorStatus.GOOD;
        if (netQualityInfo.requestAverage < MonitorConfig.getInstance().getGoodThreshold()) {
            return netMonitorStatus2;
        }
        NetMonitorStatus netMonitorStatus3 = NetMonitorStatus.MODERATE;
        return netQualityInfo.requestAverage < MonitorConfig.getInstance().getModerateThreshold() ? netMonitorStatus3 : NetMonitorStatus.BAD;
    }

    private NetMonitorStatus classifyHttpRtt(@NonNull NetQualityInfo netQualityInfo) {
        NetMonitorStatus netMonitorStatus = NetMonitorStatus.UNKNOWN;
        Object[] objArr = {netQualityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 631055)) {
            return (NetMonitorStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 631055);
        }
        // Same grading as classifyTcpRtt, but applied to requestPercentile and compared against
        // the V2 thresholds.
        if (netQualityInfo.requestPercentile < 1.0d) {
            return netMonitorStatus;
        }
        NetMonitorStatus netMonitorStatus2 = NetMonitorStatus.GOOD;
        return netQualityInfo.requestPercentile < MonitorConfig.getInstance().getGoodThresholdV2() ? netMonitorStatus2 : netQualityInfo.requestPercentile < MonitorConfig.getInstance().getModerateThresholdV2() ? NetMonitorStatus.MODERATE : NetMonitorStatus.BAD;
    }

    public static NetQualityMonitor2 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8706382)) {
            return (NetQualityMonitor2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8706382);
        }
        // The first test skips locking once the instance exists; the second test inside the lock
        // keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (NetQualityMonitor2.class) {
                if (instance == null) {
                    instance = new NetQualityMonitor2();
                }
            }
        }
        return instance;
    }

    private void evaluateIfNeeded() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8129771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8129771);
        } else if (shouldEvaluate()) {
            evaluateQuality();
        }
    }

    private boolean shouldEvaluate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13868263)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13868263)).booleanValue();
        }
        // Nothing is evaluated until the request window holds four samples, whatever the other
        // triggers say.
        if (this.requestWindow.getSize() < 4) {
            return false;
        }
        // A configured interval of zero or less falls back to 10000, in the units that
        // ClockUtil.now returns.
        long j = MonitorConfig.getInstance().getEvalInterval();
        if (j <= 0) {
            j = 10000;
        }
        // The configured request count applies only with V2 enabled; otherwise, or when it is not
        // positive, half the window size is used, so 9 samples give 9 >> 1 = 4.
        int requestThreshold = MonitorConfig.getInstance().isV2Enabled() ? MonitorConfig.getInstance().getEvalRequestCount() : 0;
        if (requestThreshold <= 0) {
            requestThreshold = this.requestWindow.getSize() >> 1;
        }
        // Example: with an interval of 10000 and lastEvalTime 50000, now 61000 fires on time; at
        // 55000 it fires only if a reset happened after 50000 or requestCount exceeds the
        // threshold.
        long now = ClockUtil.now();
        long j2 = this.lastEvalTime;
        // Evaluate after the interval, after a reset, or once enough requests came in
        return now - j2 > j || this.lastResetTime - j2 > 0 || this.requestCount > requestThreshold;
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1802221)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1802221);
            return;
        }
        this.requestWindow.clear();
        this.wifiWindow.clear();
        this.mobileWindow.clear();
        this.tcpWindow.clear();
        this.samplesWindow.clear();
        // A lastResetTime later than lastEvalTime is a trigger of its own, so the first check
        // after the request window refills to four samples evaluates.
        this.lastResetTime = ClockUtil.now();
        this.requestCount = 0;
        this.tcpSampleCount = 0;
        this.rttSampleCount = 0;
    }

    public void recordRtt(double d) {
        Object[] objArr = {new Double(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1795825)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1795825);
        } else if (d <= 0.0d) {
        } else {
            // Any positive value is accepted here with no upper bound, while the other two
            // recorders drop values above 180000.
            this.samplesWindow.addSample(new RttSample(d), 16);
            this.rttSampleCount++;
            evaluateIfNeeded();
        }
    }

    public void recordTcpRtt(double d) {
        Object[] objArr = {new Double(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8593730)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8593730);
        } else if (d <= 0.0d) {
        } else {
            // Values above 180000 are discarded without counting, as zero and negative values are
            // above.
            if (d > 180000.0d) {
                return;
            }
            this.tcpWindow.addSample(new RttSample(d), 16);
            this.tcpSampleCount++;
            evaluateIfNeeded();
        }
    }

    public void recordRequest(String str, double d) {
        Object[] objArr = {str, new Double(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1444079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1444079);
        } else if (d <= 0.0d) {
        } else {
            if (d > 180000.0d) {
                return;
            }
            // The string goes into the RttSample with the value, and the sample's network type
            // picks the extra window; types other than 1 and 4 land only in requestWindow.
            RttSample rttSample = new RttSample(str, d);
            this.requestWindow.addSample(rttSample, 16);
            if (rttSample.getNetworkType() == 1) {
                this.wifiWindow.addSample(rttSample, 16);
            } else if (rttSample.getNetworkType() == 4) {
                this.mobileWindow.addSample(rttSample, 16);
            }
            // Only request samples advance requestCount, so TCP and plain RTT samples can trigger
            // an evaluation only through time or a reset.
            this.requestCount++;
            evaluateIfNeeded();
        }
    }

    public void setListener(@NonNull ResultCallback11 resultCallback) {
        // Replaces any earlier listener; only the most recent one receives results.
        this.listener = resultCallback;
    }
}
