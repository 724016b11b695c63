package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace events in the order they were recorded, at most {@link #MAX_EVENTS} (the oldest dropped first).
 */
public class EventBuffer implements EventRecorder {
    public static final int MAX_EVENTS = 5000;

    private final List<AnalyticsEvent> events = new ArrayList<>();

    @Override
    public synchronized void record(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }

    @Override
    public synchronized void clear() {
        events.clear();
    }

    /** A copy of the events, oldest first. */
    @Override
    public synchronized List<AnalyticsEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
