package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;

/**
 * One long-link quality evaluation: the decayed round-trip averages (ms) of requests, TCP, Wi-Fi,
 * mobile and all samples, the requests' percentile, and the two statuses drawn from them.
 */
public class NetQualityInfo extends NetMonitorRecord {
    public final int networkId;
    public double requestAverage;
    public double requestPercentile;
    public double wifiAverage;
    public double mobileAverage;
    public double tcpAverage;
    public double sampleAverage;
    public NetMonitorStatus statusV2;

    public NetQualityInfo(int type) {
        super(type);
        this.networkId = ClockUtil.getTimeKey();
    }

    public long getTimestamp() {
        return getStartTime();
    }

    public int getNetworkId() {
        return networkId;
    }

    public double getTcpRtt() {
        return tcpAverage;
    }

    public double getHttpRtt() {
        return requestAverage;
    }

    public double getThroughput() {
        return sampleAverage;
    }
}
