package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The in-flight requests at one moment, as {@link RequestTrafficTracker} records them at each
 * request start and end: the count per traffic category, the count per tunnelled category, and
 * the running total of requests started so far.
 */
public class TrafficSnapshot {
    private final Map<String, Long> activeCounts;
    private final Map<String, Long> tunnelCounts;
    private final long totalStarted;

    /** Copies both maps, so later changes of the tracker's counters do not reach the snapshot. */
    public TrafficSnapshot(Map<String, Long> activeCounts, Map<String, Long> tunnelCounts, long totalStarted) {
        this.activeCounts = activeCounts == null ? Collections.<String, Long>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, Long>(activeCounts));
        this.tunnelCounts = tunnelCounts == null ? Collections.<String, Long>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, Long>(tunnelCounts));
        this.totalStarted = totalStarted;
    }

    /** How many requests were in flight, over all categories. */
    public long getPeakCount() {
        return sum(activeCounts, null);
    }

    /** The in-flight count of each category. */
    public Map<String, Long> getPeakCategory() {
        return activeCounts;
    }

    /** The in-flight count of each tunnelled category whose response is still pending. */
    public Map<String, Long> getPeakCategoryWithPending() {
        return tunnelCounts;
    }

    /** The in-flight count without the config (Horn) requests. */
    public long getPeakExcludeHorn() {
        return sum(activeCounts, "conf");
    }

    /**
     * The running total of started requests when the snapshot was taken; the difference of two
     * snapshots' values is how many requests started between them.
     */
    public long getTimestamp() {
        return totalStarted;
    }

    private static long sum(Map<String, Long> counts, String excluded) {
        long total = 0;
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            if (entry.getValue() != null && !entry.getKey().equals(excluded)) {
                total += entry.getValue();
            }
        }
        return total;
    }
}
