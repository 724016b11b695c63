/*
 * Contract for a monitored object that exposes its monitoring state, threshold test, frame time,
 * tracer and page info.
 */
package unnamed;

public interface MonitorTarget {
    boolean isMonitoring();
    boolean isOverThreshold(long threshold);
    void setPageInfo(ParamStore pageInfo);
    long getFrameTime();
    EntriesWithTimes getTracer();
}
