package unnamed;

/**
 * Sink for keyed metrics: timed measurements with count and speed, counts with duration, and
 * single events.
 */
public interface MetricReporter2 {

    /**
     * Report a metric.
     *
     * @param eventKey event key
     * @param duration duration
     * @param count  events count
     */
    void recordMetric(String eventKey, final long duration, final int count, final double speed);

    /**
     * Report a count.
     *
     * @param eventKey  event key
     */
    void recordCount(String eventKey, final long duration, final int count);

    /**
     * Report an event.
     *
     * @param eventKey event key
     */
    void recordEvent(String eventKey);

    /** The page the next reports belong to. */
    void setPageName(String pageName);
}
