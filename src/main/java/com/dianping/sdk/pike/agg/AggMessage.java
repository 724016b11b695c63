/*
 * Holds one aggregated message as it is fetched: identifying fields, payload, the fetched
 * messages, fetch progress and retry bookkeeping, plus the callback through which a finished
 * message is delivered.
 */
package com.dianping.sdk.pike.agg;

import java.util.ArrayList;
import java.util.List;

import unnamed.PackageInfo2;

public class AggMessage {
    public String bizId;
    public long version;
    public String channel;
    public String payload;
    public int fetchedCount;
    public int fetchOffset;
    public List<PackageInfo2> messages = new ArrayList<>();
    public StringBuilder buffer = new StringBuilder();
    public long lastFetchTime;
    public int retryCount;

    /**
     * Rewinds only the fetch progress to zero; the messages, buffer, retry count and fetch time
     * are left as they are.
     */
    public void reset() {
        this.fetchOffset = 0;
        this.fetchedCount = 0;
    }

    public interface MessageReceiver {
        public void onReceive(AggMessage aggMessage);
    }
}
