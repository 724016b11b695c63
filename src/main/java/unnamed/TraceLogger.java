/*
 * Tracing interface: each call records a named event, whether a begin or end mark, an instant, a
 * counter value, or a finished span with its start time and duration, and returns an
 * AnalyticsEvent.
 */
package unnamed;

public interface TraceLogger {

    AnalyticsEvent begin(String name);

    AnalyticsEvent end(String name);

    AnalyticsEvent instant(String name);

    AnalyticsEvent counter(String name, long value);

    AnalyticsEvent duration(String name, long startTime, long duration);

}
