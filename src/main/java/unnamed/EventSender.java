package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands on the events a tracer collected: {@link #drain()} takes them out of the tracer.
 */
public class EventSender {
    private final EventTracer tracer;

    public EventSender(EventTracer tracer) {
        this.tracer = tracer;
    }

    /** The events collected so far, oldest first; the tracer is emptied. */
    public List<AnalyticsEvent> drain() {
        synchronized (tracer) {
            List<AnalyticsEvent> events = new ArrayList<>(tracer.getEvents());
            tracer.clear();
            return events;
        }
    }
}
