package unnamed;

import java.util.List;

/**
 * Keeps trace events (begin, end, instant, counter) for a later report.
 */
public interface EventRecorder {
    void record(AnalyticsEvent event);

    void clear();

    List<AnalyticsEvent> getEvents();

    /** The same as {@link #record}. */
    default void addEvent(AnalyticsEvent event) {
        record(event);
    }
}
