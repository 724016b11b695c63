package com.meituan.msi.metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * The time spent in API calls within one span: the count and total duration of all calls, and per
 * API (scope and name) its own count, duration and the call timestamps.
 */
public class ApiStageStatisticData {
    public int totalCount;
    public long totalDuration;
    public boolean isJSCAPIDataFlushed;
    public List<ApiStageStatisticItem> apiDetails = new ArrayList<>();

    /** One API's calls. */
    public static class ApiStageStatisticItem {
        public String scope;
        public String name;
        public Boolean isSyncApi;
        public int totalCount;
        public long totalDuration;
        public boolean isJSCAPIDataFlushed;
        public List<ApiTimestamp> apiTimestamps = new ArrayList<>();
    }

    /** The start and end of one call, in milliseconds. */
    public static class ApiTimestamp {
        public long start;
        public long end;
    }
}
