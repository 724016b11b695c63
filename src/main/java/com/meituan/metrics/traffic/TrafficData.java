package com.meituan.metrics.traffic;

/**
 * One entry of a top-traffic list as it is stored (TopTrafficSerializer): what the traffic is
 * counted for (a URL, business or channel) and its bytes.
 */
public class TrafficData {

    public String key;
    public long rxBytes;
    public long txBytes;

    public TrafficData() {
    }

    public TrafficData(String key, long rxBytes, long txBytes) {
        this.key = key;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }
}
