package com.sankuai.xm.monitor.cat;

/**
 * One network call as reported to the CAT monitor: its url, result code (and HTTP code), sizes,
 * duration, tunnel and any extra data.
 */
public class CATInfo {
    public String url;
    public int code;
    public int httpCode;
    public int requestSize;
    public int responseSize;
    public long responseTime;
    public int tunnel;
    public String extraData;

    @Override
    public String toString() {
        return "CATInfo{url=" + url + ", code=" + code + ", httpCode=" + httpCode + ", requestSize=" + requestSize
                + ", responseSize=" + responseSize + ", responseTime=" + responseTime + ", tunnel=" + tunnel
                + ", extraData=" + extraData + "}";
    }
}
