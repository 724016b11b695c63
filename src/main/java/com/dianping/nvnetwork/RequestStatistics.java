package com.dianping.nvnetwork;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the shark layer learned while sending one request, kept by request id for the latest
 * requests (the oldest are dropped past MAX_ENTRIES).
 */
public class RequestStatistics {
    private static final int MAX_ENTRIES = 200;

    private static final Map<String, RequestStatistics> STATS = new LinkedHashMap<String, RequestStatistics>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, RequestStatistics> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    /** Whether UDP was found usable when the request was routed. */
    public volatile boolean udpOk;

    /** The statistics of the request, made on first use. */
    public static RequestStatistics get(String reqId) {
        synchronized (STATS) {
            RequestStatistics stats = STATS.get(reqId);
            if (stats == null) {
                stats = new RequestStatistics();
                STATS.put(reqId, stats);
            }
            return stats;
        }
    }
}
