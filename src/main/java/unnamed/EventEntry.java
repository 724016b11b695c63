package unnamed;

/**
 * One recorded performance event, to which tags can be added as it is recorded.
 */
public class EventEntry {
    public final AnalyticsEvent event;

    public EventEntry(AnalyticsEvent event) {
        this.event = event;
    }

    /** Adds a tag to the event; an entry without event takes none. */
    public EventEntry put(String key, Object value) {
        if (event != null) {
            event.put(key, value);
        }
        return this;
    }
}
