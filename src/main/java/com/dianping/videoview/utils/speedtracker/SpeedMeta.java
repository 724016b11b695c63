/*
 * Holds the counters for one url: bytes received since the last sample, the latest speed, and the
 * number of open requests.
 */
package com.dianping.videoview.utils.speedtracker;

import java.util.concurrent.atomic.AtomicInteger;

public class SpeedMeta {
    //url
    public volatile String url;
    //上一次统计的字节数
    public volatile int deltaBytes;
    //计算得到的最新的网速
    public volatile float speed;
    //正在请求的数量
    public AtomicInteger reqCount;


    public SpeedMeta(String url) {
        this.url = url;
        reqCount = new AtomicInteger();
        // The request that creates the entry is counted, so reqCount starts at 1.
        inCreaseReqCount();
    }

    public float getSpeed() {
        return speed;
    }

    public void inCreaseReqCount() {
        reqCount.incrementAndGet();
    }

    public void decreaseReqCount() {
        reqCount.decrementAndGet();
    }

    public int getReqCount() {
        return reqCount.get();
    }

    public int getDeltaBytes() {
        return deltaBytes;
    }

    /**
     * Synchronized so that concurrent additions to the same entry are not lost.
     */
    public synchronized void inCreaseDeltaBytes(int bytes) {
        deltaBytes += bytes;
    }

    public String getUrl() {
        return url;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void clearDeltaBytes() {
        // Called by the sampler after it has read the delta, so each sample covers only the bytes
        // from one period.
        deltaBytes = 0;
    }
}
