package com.sankuai.meituan.location.api;

/**
 * What a business asks of MTLocationManager: its token (the privacy scene the request is made
 * under), how often and after how much movement to be told, how long to wait for a first fix, and
 * whether it wants the place details the location service adds.
 */
public class MTLocationRequest {

    private final String token;
    private boolean needExtraInfo;
    private long minTimeInterval = 1000L;
    private float minDistanceInterval;
    private long timeout;

    public MTLocationRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isNeedExtraInfo() {
        return needExtraInfo;
    }

    public void setNeedExtraInfo(boolean needExtraInfo) {
        this.needExtraInfo = needExtraInfo;
    }

    /** Least time between two updates, in ms. */
    public long getMinTimeInterval() {
        return minTimeInterval;
    }

    public void setMinTimeInterval(long minTimeInterval) {
        this.minTimeInterval = Math.max(0L, minTimeInterval);
    }

    /** Least movement between two updates, in metres. */
    public float getMinDistanceInterval() {
        return minDistanceInterval;
    }

    public void setMinDistanceInterval(float minDistanceInterval) {
        this.minDistanceInterval = Math.max(0f, minDistanceInterval);
    }

    /** How long to wait for a fix before the listener hears a failure, in ms; 0 waits for ever. */
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = Math.max(0L, timeout);
    }
}
