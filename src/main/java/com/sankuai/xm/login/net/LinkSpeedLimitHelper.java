/*
 * Throttles outgoing requests with a fixed time window. Each call to autoAddRequest counts one
 * request and starts a new window once more than mTime milliseconds have passed since the last
 * reset. It returns 1 once the count in the current window passes mPacketCount. A caller can then
 * hand the rejected packet to reportRequestCountOverLimit, which sends its header fields as a
 * rate_limit event.
 */
package com.sankuai.xm.login.net;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.base.proto.protobase.ProtoHeaderV2;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.login.CoreLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LinkSpeedLimitHelper {

    public AtomicInteger mRequestingCount;
    public AtomicLong mLastRequestTime;
    public boolean mOpen;
    public long mTime;
    public int mPacketCount;
    public AtomicInteger mReportCount;
    private static final int MAX_REPORT = 1000;


    static {
        Paladin.record(-7644078253951250928L);
    }

    public LinkSpeedLimitHelper(boolean open, long time, int packetCount) {
        this.mOpen = open;
        this.mTime = time;
        this.mPacketCount = packetCount;
        mReportCount = new AtomicInteger(0);
        mRequestingCount = new AtomicInteger(0);
        mLastRequestTime = new AtomicLong(0);
        reset();
    }

    public int autoAddRequest() {
        if (!this.mOpen) {
            return 0;
        }
        // Elapsed time since the window began; a negative value means the system clock moved
        // backwards, which also starts a new window.
        long current = System.currentTimeMillis() - getLastRequestTime();
        if (current > this.mTime || current < 0) {
            reset();
        }
        // With mPacketCount 3 and mTime 1000, the first three requests within one second return 0
        // and the fourth returns 1; the count keeps rising past the limit until the next reset.
        if (addRequestingCount() > this.mPacketCount) {
            return 1;
        }
        return 0;
    }

    public void reportRequestCountOverLimit(String msg, byte[] data) {
        // mReportCount is zeroed by reset, so each window sends at most 999 events; the counter
        // also rises when the header cannot be parsed.
        if (mReportCount.incrementAndGet() >= MAX_REPORT) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        ProtoHeaderV2 header = ProtoPacketV2.getPacketHeader(data);
        if (header == null) {
            CoreLog.d("LinkSpeedLimitHelper::reportRequestCountOverLimit parse packet fail");
            return;
        }
        map.put("type", header.mUri);
        map.put("seqId", header.mRequestSeq);
        map.put("size", header.mLen);
        map.put("totalsize", mRequestingCount.get());
        map.put("limit", mPacketCount);
        map.put("time", mTime);
        map.put("msgcount", mReportCount.get());
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        map.put("message", msg);
        ServiceManager.reporterService().reportEvent("rate_limit", map);
    }

    /**
     * Starts a new window: the request and report counts go to zero and the window start becomes
     * the current time.
     */
    public void reset() {
        mRequestingCount.getAndSet(0);
        mLastRequestTime.getAndSet(System.currentTimeMillis());
        mReportCount.getAndSet(0);
    }

    public int addRequestingCount() {
        return mRequestingCount.incrementAndGet();
    }

    /**
     * Reads the window start; setting it to its own value leaves it unchanged.
     */
    public long getLastRequestTime() {
        return mLastRequestTime.getAndSet(mLastRequestTime.get());
    }
}
